/*
 * Picks the composable that draws one feed entry by checking its FeedTypeDomain subtype, with
 * every drawn entry given 16dp bottom padding. The view model, navigation, player, image loader
 * and the shared playing-video state come in through the constructor, so invoke only needs the
 * scope and the entry. Favourite toggles on scientific updates go to viewmodel.toggleFavFeed.
 * Video entries read playingVideoItem.value during composition, so a change to that state
 * recomposes them.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import coil.ImageLoader
import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.cymezo.android.apps.id2.ui.home.feedstypes.ActualizacionCientificaItem
import com.cymezo.android.apps.id2.ui.home.feedstypes.CasoClinicoItem
import com.cymezo.android.apps.id2.ui.home.feedstypes.ChallengeItem
import com.cymezo.android.apps.id2.ui.home.feedstypes.EventoItem
import com.cymezo.android.apps.id2.ui.home.feedstypes.PromoFarmacoItem
import com.cymezo.android.apps.id2.ui.home.feedstypes.video.FeedVideoItem
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.common.navigation.NavigationCore

/** Elemento del feed de la portada según su tipo. */
internal class HomeSectionFeedItem(
        private val viewmodel: FeedsViewModel,
        private val navigationCore: NavigationCore,
        private val gotoDocAlert: (id: Int) -> Unit,
        private val navController: NavController,
        private val exoPlayer: ExoPlayer,
        private val imageLoader: ImageLoader,
        private val playingVideoItem: MutableState<FeedTypeDomain.Video?>) {

    /** Dibuja el elemento con el componente que corresponde a su tipo. */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, type: FeedTypeDomain) = with(itemScope) {
        // Subtypes not listed here fall to the else branch and draw nothing. For ads, the entry's
        // position is sent as a string, so position 3 becomes "position" to "3". A video gets
        // isPlaying true only when the shared state holds a video with the same key. For example,
        // a playing key "v1" gives true for the "v1" entry and false for "v2". A null state gives
        // null == true, which is false.
        when (type) {
            is FeedTypeDomain.ScientificUpdate -> ActualizacionCientificaItem(
                    type,
                    modifier = Modifier.padding(bottom = 16.dp),
                    toggleFav = { viewmodel.toggleFavFeed(it) })
            {
                // Sin URL se abre la alerta del documento por su id
                when {
                    // Both a null URL and an empty string count as having no URL. Any other value
                    // is passed to the URL dispatcher together with the entry's title.
                    it.url.isNullOrEmpty() -> gotoDocAlert(it.id)
                    else -> navigationCore.goFendalorUrlDispatcher(it.url, it.title)
                }
            }
            is FeedTypeDomain.Ad -> BannerAd(
                    zoneName = "/ContentFeed",
                    modifier = Modifier.padding(bottom = 16.dp),
                    keysAndValues = mapOf("position" to type.position.toString()))
            is FeedTypeDomain.Event -> EventoItem(modifier = Modifier.padding(bottom = 16.dp))
            is FeedTypeDomain.ClinicCase -> CasoClinicoItem(modifier = Modifier.padding(bottom = 16.dp))
            is FeedTypeDomain.Challenge -> ChallengeItem(
                    modifier = Modifier.padding(bottom = 16.dp),
                    challenge = type.challenge,
                    navController = navController)
            is FeedTypeDomain.PharmaPromo -> PromoFarmacoItem(modifier = Modifier.padding(bottom = 16.dp))
            is FeedTypeDomain.Video -> FeedVideoItem(
                    modifier = Modifier.padding(bottom = 16.dp),
                    videoItem = type,
                    exoPlayer = exoPlayer,
                    isPlaying = playingVideoItem.value?.let { type.key == it.key } == true,
                    imageLoader = imageLoader)
            else -> {}
        }
    }
}
