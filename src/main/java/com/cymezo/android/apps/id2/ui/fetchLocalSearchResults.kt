/*
 * Reads the local search history for the requested Flutter content types and answers the method
 * call with one map per stored entry. Type names are converted to numeric types through the bridge
 * before the query, and back again for each result. Type 6 entries open the navigation index to
 * report up to four level ids, while the others report their id, title and keywords.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context

import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource

import io.flutter.plugin.common.MethodChannel

internal suspend fun fetchLocalSearchResults(
    bridge: FlutterBridge,
    context: Context,
    types: List<String>,
    result: MethodChannel.Result
) {
    val historicoBuscadorDataSource = bridge.historicoBuscadorDataSource
    // An empty types list is passed through as an empty list of numeric types.
    val searches = historicoBuscadorDataSource.getLocalSearchByTipo(
        types.map { bridge.flutterContentTypeToIdVinculante(it) }
    )

    val results = searches.map { search ->
        val searchMap: Map<String, Any?>

        // Type 6 entries are reported by their index levels instead of an id
        if (search.tipoVinculante == 6) {
            // A separate data source is opened and closed for every type 6 entry in the list.
            val dataSource = IndiceNavegacionDataSource(context)
            dataSource.open()

            val levels = dataSource.getLevelsFromId(search.idVinculante)

            dataSource.close()

            searchMap = mapOf(
                "title" to search.displayText,
                "type" to bridge.idVinculanteToFlutterContentType(search.tipoVinculante),
                "id_level1" to levels["id_n1"],
                "id_level2" to if (levels["id_n2"] == "-1") null else levels["id_n2"],
                "id_level3" to if (levels["id_n3"] == "-1") null else levels["id_n3"],
                "id_level4" to if (levels["id_n4"] == "-1") null else levels["id_n4"]
            )
        } else {
            searchMap = mapOf(
                "id" to search.idVinculante,
                "title" to search.displayText,
                "subtitle" to search.keywords,
                "type" to bridge.idVinculanteToFlutterContentType(search.tipoVinculante)
            )
        }

        searchMap
    }

    result.success(results)
}
