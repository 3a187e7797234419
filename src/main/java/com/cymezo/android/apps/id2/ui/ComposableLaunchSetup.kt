/*
 * Optionally launches a coroutine that gets a Flutter engine, stores its ID in Compose state, sets
 * its display mode, waits one frame, then calls onReady.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cymezo.core.fendalor.common.LogFendalor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun FlutterBridge.composableLaunchSetup(
    shouldGetNewEngine: Boolean,
    scope: CoroutineScope,
    engineID: MutableState<String?>,
    context: Context,
    route: String,
    displayMode: String,
    onReady: () -> Unit,
) {
    // When shouldGetNewEngine is false, nothing runs and onReady is never called.
    if(shouldGetNewEngine) scope.launch {
        //Stop here if the scope is no longer active
        if (!isActive) return@launch

        engineID.value = getFlutterEngine(
            context = context,
            route = route
        )

        // Uses the ID just stored, so the call targets the new engine.
        invokeFlutterMethod(context, engineID.value!!, "setDisplayMode", displayMode)

        LogFendalor.d("FlutterBridge", "Flutter Engine ${engineID.value.toString()} is setup for use in fragment")

        awaitFrame()

        onReady()
    }
}
