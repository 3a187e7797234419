/*
 * Turns a Flutter method channel reply into a coroutine continuation. Success resumes it with the
 * returned value, while error and notImplemented resume it with an exception naming the method,
 * then log the same message.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.common.LogFendalor
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.Continuation

class FlutterMethodResult(private val cont: Continuation<Any?>, val method: String?) : MethodChannel.Result {
    override fun success(result: Any?) {
        cont.resumeWith(kotlin.Result.success(result))
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        // A null message or null details become empty text, so the word null never appears in the
        // message.
        val msg = "Flutter method $method returned error: $errorCode ${errorMessage ?: ""} ${errorDetails ?: ""}"
        cont.resumeWith(
            kotlin.Result.failure(
                Exception(msg)
            )
        )

        LogFendalor.e("FlutterBridge", msg)
    }

    override fun notImplemented() {
        val msg = "Flutter method ${method} returned not implemented"
        cont.resumeWith(
            kotlin.Result.failure(
                Exception(msg)
            )
        )

        LogFendalor.e("FlutterBridge", msg)
    }
}
