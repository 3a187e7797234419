/*
 * Shows one lazy-list item that holds a banner ad for the active-ingredient sheet, tagged with the
 * ingredient id.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cymezo.core.fendalor.ads.BannerAd

internal class FichaPaBannerItem(
    private val paId: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        BannerAd(
            zoneName = "/Ficha/PrincipioActivo",
            keysAndValues = mapOf("id_pa" to paId.toString()),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
        )
    }
}
