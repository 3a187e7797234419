/*
 * Stores a composable lambda that draws LoadingIndicator, for passing as slot content.
 */
package com.fendalor.uicomponents.share

import androidx.compose.runtime.Composable

internal object LoadingDialogContent {
    val loadingIndicator: @Composable (() -> Unit) = {
        LoadingIndicator()
    }
}
