/*
 * Shows Flutter content inside a fragment on a cached engine. If that engine has dropped out of
 * FlutterEngineCache, the fragment sends the user to HomeActivity instead. The companion's
 * isRedirecting flag is shared by every instance, so repeated engine lookups start home only once
 * until some fragment detaches. The engine is disposed through FlutterBridge only when the
 * fragment is being removed.
 */
package com.cymezo.android.apps.id2.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cymezo.core.fendalor.common.LogFendalor
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngineCache

class FendalorFlutterFragment : FlutterFragment() {

    override fun getCachedEngineId(): String? {
        val engineId = super.getCachedEngineId()
        // An id that is set but missing from the cache means the engine no longer exists.
        if (engineId != null && !FlutterEngineCache.getInstance().contains(engineId)) {
            LogFendalor.w(
                "FendalorFlutterFragment",
                "Flutter engine $engineId was killed by Android. Redirecting to home."
            )
            try {
                if (!isRedirecting) {
                    isRedirecting = true
                    val intent = Intent(context, HomeActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    context!!.startActivity(intent)
                    (context as? Activity)?.finish()
                }
            } catch (e: Exception) {
                LogFendalor.e("FendalorFlutterFragment", "Failed to redirect to home", e)
            }
            // Null is returned whether or not the redirect was started or failed.
            return null
        }
        return engineId
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving) {
            cachedEngineId?.let { engineId ->
                FlutterBridge.singleton.disposeOfFlutterEngine(engineId)
            }
        }
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return isRemoving
    }

    override fun onDetach() {
        super.onDetach()
        // Re-arms the redirect for the next fragment that finds its engine missing.
        isRedirecting = false
    }

    companion object {
        private var isRedirecting = false
        fun getBundle(engineId: String): Bundle {
            // Builds a throwaway fragment only to read the arguments bundle that withCachedEngine
            // prepares.
            val fragment = withCachedEngine(engineId).build<FlutterFragment>()
            return fragment.requireArguments()
        }
    }
}
