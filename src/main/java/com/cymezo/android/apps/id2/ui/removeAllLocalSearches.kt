package com.cymezo.android.apps.id2.ui

private suspend fun removeAllLocalSearches(bridge: FlutterBridge) {
    val historicoBuscadorDataSource = bridge.getHistoricoBuscadorDataSource()
    // Unlike removeLocalSearch, no id or type filter is passed.
    historicoBuscadorDataSource.removeLocalSearchAll()
}
