/*
 * Wraps an event name and its payload into a map and invokes "globalFlutterEvent" on the given
 * Flutter target through the bridge.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context

private suspend fun sendGlobalFlutterEvent(
    bridge: FlutterBridge,
    context: Context,
    target: String,
    event: String,
    data: Any?
) {
    val arguments = mapOf(
        "event" to event,
        "data" to data
    )

    bridge.invokeFlutterMethod(context, target, "globalFlutterEvent", arguments)
}
