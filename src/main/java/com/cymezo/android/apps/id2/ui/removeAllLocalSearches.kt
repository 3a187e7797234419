/*
 * Clears every stored local search through the bridge's search history data source.
 */
package com.cymezo.android.apps.id2.ui

internal suspend fun removeAllLocalSearches(bridge: FlutterBridge) {
    val historicoBuscadorDataSource = bridge.historicoBuscadorDataSource
    historicoBuscadorDataSource.removeLocalSearchAll()
}
