/*
 * Deletes one stored local search described by a Flutter search-result map, keyed by numeric type
 * and id. The id comes from the map, or for type 6 from the navigation index.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context

import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource

internal suspend fun removeLocalSearch(bridge: FlutterBridge, context: Context, searchResult: Map<String, Any>) {
    val typeFlutter = searchResult["type"] as String
    val type = bridge.flutterContentTypeToIdVinculante(typeFlutter)

    // Entries other than type 6 must carry an Int id, or the later id!! throws.
    var id = searchResult["id"] as? Int

    // Type 6 entries are resolved to an id through their index levels
    if (type == 6) {
        val dataSource = IndiceNavegacionDataSource(context)
        dataSource.open()

        val id1 = searchResult["id_level1"] as String
        // Missing lower levels default to "-1", which matches how fetchLocalSearchResults turns
        // "-1" into null.
        val id2 = (searchResult["id_level2"] as? String) ?: "-1"
        val id3 = (searchResult["id_level3"] as? String) ?: "-1"
        val id4 = (searchResult["id_level4"] as? String) ?: "-1"

        // The four levels are looked up under a fixed first argument.
        id = dataSource.getIdFromLevels("esp-pat", id1, id2, id3, id4)

        dataSource.close()
    }

    val historicoBuscadorDataSource = bridge.historicoBuscadorDataSource

    historicoBuscadorDataSource.removeLocalSearch(id!!, type)
}
