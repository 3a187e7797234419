/*
 * Produces a lazy-list item holding a banner ad whose zone path ends with the screen title, so
 * each category screen requests its own zone; it is padded 16 dp at the sides and 24 dp below.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cymezo.core.fendalor.ads.BannerAd

internal fun CategoryDetailBannerItem(screenTitle: String): @Composable LazyItemScope.() -> Unit = {
    BannerAd(
        zoneName = "/Herramientas/Categoría/$screenTitle",
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
    )
}
