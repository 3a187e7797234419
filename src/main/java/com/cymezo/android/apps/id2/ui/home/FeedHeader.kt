package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cymezo.core.fendalor.ads.BannerAdState

/**
 * Cabecera del feed en un solo elemento de la lista: anuncio, buscador, anuncio, accesos, anuncio
 * y anuncio sobre el feed, cada hueco con su propio estado.
 */
@Composable
fun LazyItemScope.FeedHeader(
    advanceLayoutRefresh: () -> Unit,
    banner1Ads: BannerAdState,
    banner2Ads: BannerAdState,
    onCalculadoras: () -> Unit,
    onInteraccionesClick: () -> Unit,
    banner3Ads: BannerAdState,
    banner4Ads: BannerAdState,
) {
    val itemScope = this
    Column {
        with(HomeBannerAboveSearchBar(banner1Ads)) { itemScope.invoke() }
        with(HomeSearchBarItem(advanceLayoutRefresh)) { itemScope.invoke() }
        with(HomeBannerBelowSearchBar(banner2Ads)) { itemScope.invoke() }
        HomeSectionCardsItem(onCalculadoras, onInteraccionesClick)(itemScope)
        HomeSectionBelowButtonsAd(banner3Ads)(itemScope)
        HomeSectionAboveFeedAd(banner4Ads)(itemScope)
    }
}
