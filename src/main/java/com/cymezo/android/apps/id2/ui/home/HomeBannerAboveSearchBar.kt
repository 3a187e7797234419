/*
 * Shows the banner ad slot above the home search bar, using a BannerAdState owned by the caller.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.ads.BannerAdState

class HomeBannerAboveSearchBar(private val bannerAdAboveSearchBarState:BannerAdState){
    /**
     * Being an extension on LazyItemScope, it can only be called inside a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke(){
        BannerAd(zoneName = "/Home/AboveSearchBar",
            modifier = Modifier.padding(bottom = 16.dp), state = bannerAdAboveSearchBarState)
    }
}
