/*
 * Two loading placeholders that fill their parent and centre their content: one hands off to
 * LoadingIndicator, the other draws its own small spinner on a rounded tile.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.lightContentHigh

/**
 * Full-size variant: LoadingIndicator sits centred in whatever space the parent gives.
 */
@Composable
fun LoadingView() = Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
) { LoadingIndicator() }

@Composable
fun LoadingViewSmall() = Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
) {
    // The 50dp tile leaves a 10dp margin on each side of the 30dp spinner.
    Box(
        modifier = Modifier
            .size(50.dp)
            .background(backgroundBaseALt, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the spinner is indeterminate.
        CircularProgressIndicator(
            modifier = Modifier.size(30.dp),
            color = lightContentHigh
        )
    }
}
