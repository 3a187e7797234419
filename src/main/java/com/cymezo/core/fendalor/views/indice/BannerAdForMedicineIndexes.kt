/*
 * Shows a banner ad in the medicine index zone with targeting keys: tipo always, plus four level
 * ids read from the navigation index data source when both drugId and parentId are given.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import org.koin.compose.koinInject

@Composable
fun BannerAdForMedicineIndexes(
    type: String,
    drugId: String? = null,
    parentId: String? = null,
    source: IndiceNavegacionDataSource = koinInject()
) {
    val firstPath = "/IndiceMedicamentos"
    val extraInfo = mutableMapOf<String, String>()
        .apply { put("tipo", type) }
    if (drugId != null && parentId != null) {
        // Each level key starts at -1, so all four keys are sent even when the lookup returns
        // fewer ids.
        extraInfo["id_n1"] = "-1"
        extraInfo["id_n2"] = "-1"
        extraInfo["id_n3"] = "-1"
        extraInfo["id_n4"] = "-1"
        // The source is opened only for this one query and closed right after it.
        source.open()
        val ids = source.getIdsNivelesById(type, drugId, parentId)
        source.close()
        // Ids fill the keys in order, index 0 going to id_n1; with three ids returned, id_n4 stays
        // -1.
        ids.forEachIndexed { index, id -> extraInfo["id_n" + (index + 1)] = id }
    }
    LogFendalor.d(
        "BannerAdForMedicineIndexes",
        "Result for type: $type, id: $drugId, parentId: $parentId:\n$extraInfo"
    )
    BannerAd(
        zoneName = firstPath,
        keysAndValues = extraInfo,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    )
}
