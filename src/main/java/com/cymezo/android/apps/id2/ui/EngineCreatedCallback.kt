/*
 * Runs once an engine exists. It resumes the waiting coroutine with the engine ID and records the
 * engine in the bridge. From then on, theme changes reach the engine as setTheme calls, and each
 * event from the shared core LiveData reaches it as a method call. The theme unregister function
 * and the observer are kept in the bridge's maps, keyed by engine ID.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import androidx.lifecycle.Observer
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager
import com.fendalor.uicomponents.theme_compose.LightModeSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class EngineCreatedCallback(
    private val engineID: String,
    private val cont: Continuation<String>,
    private val bridge: FlutterBridge,
    private val context: Context
): () -> Unit {
    override fun invoke() {
        LogFendalor.d("FlutterBridge", "Done creating Flutter Engine $engineID")

        cont.resume(engineID)

        bridge.activeEngines.add(engineID)
        bridge.themeChangeListenerUnregisterFns[engineID] = LightModeSettings.registerThemeChangeListener(context) { it: LightModeSettings.Value ->
            GlobalScope.launch {
                bridge.invokeFlutterMethod(context, engineID, "setTheme", it.key)
            }
        }

        // LiveData passes its current value to a new observer at once, so when a value already
        // exists, that first delivery is skipped.
        var shouldIgnoreNextEvent = FlutterEventFromCoreManager.liveData.isInitialized
        val observer = Observer<Pair<String, Any?>> { (method, args) ->
            if (!shouldIgnoreNextEvent) GlobalScope.launch {
                bridge.invokeFlutterMethod(
                    context,
                    engineID,
                    method,
                    args
                )
            }

            shouldIgnoreNextEvent = false
        }

        FlutterEventFromCoreManager.liveData.observeForever(observer)
        bridge.flutterEventFromCoreObservers[engineID] = observer
    }
}
