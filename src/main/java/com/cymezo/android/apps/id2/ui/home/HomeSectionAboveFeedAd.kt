/*
 * Draws the banner for the "/Home/AboveFeed" zone inside the given LazyItemScope, so it can be
 * emitted as a lazy list item. The BannerAdState is kept by the instance, so every call reuses the
 * same state.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.ads.BannerAdState

/** Anuncio mostrado encima del feed. */
internal class HomeSectionAboveFeedAd(private val bannerAdState: BannerAdState) {

    /** Dibuja el anuncio superior del feed. */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        // The 16dp bottom padding separates the ad from the next list item.
        BannerAd(
                zoneName = "/Home/AboveFeed",
                modifier = Modifier.padding(bottom = 16.dp),
                state = bannerAdState)
    }
}
