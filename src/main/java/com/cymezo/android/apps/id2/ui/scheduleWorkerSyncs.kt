/*
 * Schedules the worker syncs through the bridge, passing false as the only argument.
 */
package com.cymezo.android.apps.id2.ui

internal fun scheduleWorkerSyncs(bridge: FlutterBridge) {
    bridge.workerSchedulers.scheduleSyncs(false)
}
