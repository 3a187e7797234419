// Stand-in for landscapist-glide's GlideImage (not served): hands the image model on to coil's
// AsyncImage.
package com.skydoves.landscapist.glide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

@Composable
fun GlideImage(imageModel: () -> Any?, modifier: Modifier = Modifier) {
    AsyncImage(model = imageModel(), contentDescription = null, modifier = modifier)
}
