/*
 * Shows the banner ad slot below the home search bar, with the same 16dp bottom spacing as the
 * slot above.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.ads.BannerAdState

class HomeBannerBelowSearchBar(private val bannerAdBelowSearchBarState:BannerAdState){
    @Composable
    operator fun LazyItemScope.invoke() {
        // Only this fixed zone name sets this slot apart from the one above.
        BannerAd(zoneName = "/Home/BelowSearchBar",
            modifier = Modifier.padding(bottom = 16.dp),
            state = bannerAdBelowSearchBarState)
    }
}
