/*
 * Hands engine warmup for the given context to warmupEnginePool.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context

fun FlutterBridge.warmupEngines(context: Context) = warmupEnginePool(context)
