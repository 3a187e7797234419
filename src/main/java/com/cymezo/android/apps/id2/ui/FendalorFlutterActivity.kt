/*
 * Hosts a Flutter screen on a cached engine. createIntent builds the launch intent from an engine
 * id. Once the activity is finishing, the engine goes down with the host and onDestroy also hands
 * it to FlutterBridge for disposal. Each touch-down reports user activity to session analytics.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import com.cymezo.core.fendalor.analytics.AnalyticsSessionTracking
import io.flutter.embedding.android.FlutterFragmentActivity

class FendalorFlutterActivity : FlutterFragmentActivity() {

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change does not finish the activity, so the cached engine survives
        // rotation.
        if (isFinishing) {
            cachedEngineId?.let { engineId ->
                FlutterBridge.singleton.disposeOfFlutterEngine(engineId)
            }
        }
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return isFinishing
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is reported, so a whole gesture counts once.
        if (event.action == MotionEvent.ACTION_DOWN) {
            AnalyticsSessionTracking.onUserActivity(this)
        }
        return super.dispatchTouchEvent(event)
    }

    companion object {
        fun createIntent(context: Context, cachedEngineId: String): Intent {
            return CachedEngineIntentBuilder(
                FendalorFlutterActivity::class.java,
                cachedEngineId
            ).build(context)
        }
    }
}
