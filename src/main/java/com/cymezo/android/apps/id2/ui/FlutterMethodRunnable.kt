/*
 * Wraps one Flutter channel call as a Runnable; running it invokes the method, and the reply
 * resumes the continuation through FlutterMethodResult.
 */
package com.cymezo.android.apps.id2.ui

import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.Continuation

internal class FlutterMethodRunnable(
    private val channel: MethodChannel,
    val method: String?,
    val data: Any?,
    private val cont: Continuation<Any?>
) : Runnable {
    override fun run() {
        channel.invokeMethod(method, data, FlutterMethodResult(cont, method))
    }
}
