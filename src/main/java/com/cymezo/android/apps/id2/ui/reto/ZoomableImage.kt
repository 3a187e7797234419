/*
 * Shows an image loaded by Coil, fitted to its bounds, and applies pinch and pan as a
 * graphics-layer transform that leaves layout untouched. The scale and offset are remembered
 * state, so every gesture event recomposes the layer with the new values.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * An image that zooms with a pinch (1x to 5x) and pans while zoomed.
 */
@Composable
fun ZoomableImage(model: Any?, modifier: Modifier = Modifier) {
    // remember keeps both values across recompositions; they reset when the composable leaves the
    // composition.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    AsyncImage(
        model = model,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = modifier
            .pointerInput(Unit) {
                // Each callback brings the zoom factor and pan since the last event; the scale is
                // clamped to 1..5 and, back at 1x, the offset snaps to zero so the image returns
                // to centre.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, 5f)
                    offset = if (scale == 1f) Offset.Zero else offset + pan
                }
            }
            .graphicsLayer(scaleX = scale, scaleY = scale, translationX = offset.x, translationY = offset.y)
    )
}
