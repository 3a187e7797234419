/*
 * Builds the image section of a challenge detail list item: a tappable image that opens the zoom
 * screen, a banner ad, the author profile, the correct-answer percentage and a web view with the
 * challenge HTML. The class carries every input the invoke extension needs. The WebViewState and
 * WebViewNavigator are handed to the WebView and also used to load HTML, so the navigator's
 * loadHtml call fills that same view. A non-null overrideCorrectPercentage replaces the
 * challenge's own percentage.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.blankj.utilcode.util.ColorUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.android.apps.id2.navigation.navigateToZoomScreen
import com.cymezo.core.fendalor.ads.BannerAd
import com.fendalor.uicomponents.share.ImageWithGradient
import com.fendalor.uicomponents.share.ProfileFeed
import com.fendalor.uicomponents.share.WebView
import com.fendalor.uicomponents.share.WebViewNavigator
import com.fendalor.uicomponents.share.WebViewState
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.contentOnColor

internal class RetoDetailImageItem(
    val challenge: SimplifiedChallengeModel,
    val state: WebViewState,
    val navigator: WebViewNavigator,
    val themeViewModel: ThemeViewModel,
    val navController: NavController,
    val challengeId: Int,
    val image: String,
    val overrideCorrectPercentage: Int?
)

@Composable
internal operator fun RetoDetailImageItem.invoke(item: LazyItemScope) {
    with(item) {
        // Children stack top to bottom in this order: image, ad, author, percentage, web view.
        Column {
            // Challenge image
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // The click lambda is remembered per navController and challengeId, so the same
                // instance is reused across recompositions until one of them changes. The id
                // reaches the zoom route as a string.
                val onClick = remember(navController, challengeId) {
                    {
                        navController.navigateToZoomScreen(challengeId.toString())
                    }
                }
                // Clip comes before clickable, so the click ripple is drawn inside the 16dp
                // rounded corners. The image fills the width and is cropped to fit.
                ImageWithGradient(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .clickable(onClick = onClick),
                    model = image,
                    scale = ContentScale.Crop
                )
                // Icon
                Icon(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp),
                    painter = painterResource(id = R.drawable.magnifying_glass_plus),
                    contentDescription = "",
                    tint = contentOnColor.copy(alpha = 1f)
                )
            }
            // Ad
            BannerAd(
                zoneName = "/RetoDeLaSemana",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                keysAndValues = mapOf("id_reto" to challenge.id.toString())
            )
            // Author profile
            ProfileFeed(
                model = challenge.authorImageURL.orEmpty(),
                title = challenge.authorName.orEmpty(),
                subtitle = challenge.authorPosition.orEmpty() + " " + challenge.authorAffiliation.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The row is padded like the author profile above, so the percentage lines up with it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                // If overrideCorrectPercentage is 72, the view shows 72 whatever
                // challenge.correctPercentage holds. If it is null, the challenge's own value is
                // shown.
                AciertosView(
                    percentage = overrideCorrectPercentage ?: challenge.correctPercentage
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            // The background is a color int that ColorUtils resolves from the base-alt resource.
            // The shared state and navigator tie this view to the loadHtml call below.
            WebView(
                state = state,
                captureBackPresses = false,
                navigator = navigator,
                backgroundColor = ColorUtils.getColor(R.color.color_background_base_alt)
            )

            // This call sits directly in the composable body, so it runs again on every
            // recomposition of the item. The challenge's detail-plus-title HTML first goes through
            // the theme view model, and it is loaded as UTF-8 text/html with an empty base URL.
            navigator.loadHtml(
                html = themeViewModel.getUpdatedHtml(challenge.getDetailPlusTitleHtml()),
                baseUrl = "",
                mimeType = "text/html",
                encoding = "utf-8"
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
