/*
 * Shows a banner ad for the medicine sheet zone, tagged with the medicine's id so that the ad
 * request carries it as a key-value pair.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.ads.BannerAd

class MedBannerItem(
    private val medId: Int
) {
    
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        BannerAd(
            zoneName = "/Ficha/Medicamento",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            keysAndValues = mapOf("id_medicamento" to medId.toString())
        )
    }
}
