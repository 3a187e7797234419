package com.fendalor.uicomponents.share

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLoadingDialogKt {
    /**
     * One shared instance; takes no parameters, so the content never varies.
     */
    val lambda1: @Composable (() -> Unit) = {
        LoadingIndicator()
    }
}
