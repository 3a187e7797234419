/*
 * Removes the stored observer from the owner's lifecycle when Compose disposes the effect that
 * returned this result, which happens when the effect leaves composition or restarts.
 */
package com.cymezo.android.apps.id2.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ExploreLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
