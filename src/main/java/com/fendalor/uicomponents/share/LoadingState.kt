/*
 * Three loading states; only Loading carries a progress value.
 */
package com.fendalor.uicomponents.share

sealed class LoadingState {
    data class Loading(
        val progress: Float
    ) : LoadingState()

    object Initializing : LoadingState()

    object Finished : LoadingState()
}
