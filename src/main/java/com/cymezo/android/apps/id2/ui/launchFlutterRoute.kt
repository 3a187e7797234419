/*
 * Starts a Flutter activity on the method call's "route" argument, which must be present.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context

import io.flutter.plugin.common.MethodCall

internal suspend fun launchFlutterRoute(bridge: FlutterBridge, context: Context, call: MethodCall) {
    val route = call.argument<String>("route")
    bridge.launchFlutterActivity(context, route!!)
}
