/*
 * Saves a Flutter search result into the local search history as a LocalContenido. The Flutter
 * type name is converted to a numeric type. Type 6 results are resolved to an id from their four
 * index levels through the navigation index. All other results must supply an Int id.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context

import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

internal suspend fun storeSearchResult(
    bridge: FlutterBridge,
    context: Context,
    searchResult: Map<String, Any>
) {
    // A subtitle that is absent or not a String becomes null.
    val subtitle = searchResult["subtitle"] as? String
    val typeFlutter = searchResult["type"] as String
    val type = bridge.flutterContentTypeToIdVinculante(typeFlutter)

    var id = searchResult["id"] as? Int

    // Type 6 entries are resolved to an id through their index levels
    if (type == 6) {
        val dataSource = IndiceNavegacionDataSource(context)
        dataSource.open()

        val id1 = searchResult["id_level1"] as String
        // Absent lower levels default to "-1", so a result with only id_level1 looks up (id1,
        // "-1", "-1", "-1").
        val id2 = (searchResult["id_level2"] as? String) ?: "-1"
        val id3 = (searchResult["id_level3"] as? String) ?: "-1"
        val id4 = (searchResult["id_level4"] as? String) ?: "-1"

        id = dataSource.getIdFromLevels("esp-pat", id1, id2, id3, id4)

        dataSource.close()
    }

    val historicoBuscadorDataSource = bridge.historicoBuscadorDataSource
    // mostrarKeywords is 1 exactly when a subtitle is present.
    val content = LocalContenido(
        idVinculante = id!!,
        displayText = searchResult["title"] as String,
        keywords = subtitle,
        tipoVinculante = type,
        mostrarKeywords = if (subtitle != null) 1 else 0
    )

    // "title" and "type" must be present Strings, or the casts above throw before anything is
    // stored.
    historicoBuscadorDataSource.storeSearchLocal(content)
}
