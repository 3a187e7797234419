package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.ads.BannerAdState

/** Anuncios mostrados debajo de los botones de la portada. */
internal class HomeSectionBelowButtonsAd(private val bannerAdState: BannerAdState) {

    /** Dibuja el anuncio bajo los botones y el anuncio general de la portada. */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        // Only this banner gets the caller's state. The key names its ad slot.
        BannerAd(
                zoneName = "/Home/BelowButtons",
                modifier = Modifier.padding(bottom = 16.dp),
                state = bannerAdState)
        // Both banners are in the same list item, so the general home banner always sits right
        // below this one and scrolls with it.
        BannerAd(zoneName = "/Home", modifier = Modifier.padding(bottom = 16.dp))
    }
}
