/*
 * Sends the route to the given engine as a pushRoute method call.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context

suspend fun FlutterBridge.pushRouteToEngine(
    context: Context,
    engineID: String,
    route: String
) = invokeFlutterMethod(context, engineID, "pushRoute", route)
