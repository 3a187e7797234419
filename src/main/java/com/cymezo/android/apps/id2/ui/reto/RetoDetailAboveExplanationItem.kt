/*
 * Renders one list item for a challenge: a banner ad tagged with the challenge id, then the
 * challenge detail drawn with the theme view model. The class only holds these two inputs; the
 * invoke extension does the drawing when called with the item's LazyItemScope.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.core.fendalor.ads.BannerAd
import com.fendalor.uicomponents.theme_compose.ThemeViewModel

/**
 * Built ahead of time and invoked later inside the lazy list, so it carries only the values the
 * drawing needs.
 */
internal class RetoDetailAboveExplanationItem(
    val challenge: SimplifiedChallengeModel,
    val themeViewModel: ThemeViewModel
)

@Composable
internal operator fun RetoDetailAboveExplanationItem.invoke(item: LazyItemScope) {
    with(item) {
        // Ad
        BannerAd(
            zoneName = "/RetoDeLaSemana/AboveExplanation",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            keysAndValues = mapOf(
                "id_reto" to challenge.id.toString()
            )
        )
        ChallengeDetail(challenge, themeViewModel)
    }
}
