/*
 * Emits a Spacer padded by the system gesture insets only for a challenge that is not sponsored;
 * for a sponsored challenge it composes nothing, so no space is added.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemGesturesPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel

internal class SponsoredSpacer(
    private val challenge: SimplifiedChallengeModel
){
    @Composable
    operator fun invoke(item: LazyItemScope) {
        if (challenge.isSponsored.not()){
            Spacer(modifier = Modifier.systemGesturesPadding())
        }
    }
}
