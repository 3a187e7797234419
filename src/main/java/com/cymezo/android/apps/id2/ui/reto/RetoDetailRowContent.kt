/*
 * Shows two clickable share icons in a caller-supplied RowScope, but only while the view model's
 * current state holds a challenge. Each click passes that challenge and the stored Context to
 * actionShareContent, and the two calls differ only in the viaWhatsapp argument.
 */
package com.cymezo.android.apps.id2.ui.reto

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cymezo.android.apps.id2.R

class RetoDetailRowContent(
    private val retoViewModel: RetoDetailViewModel,
    private val context: Context
){
    @Composable
    operator fun invoke(rowScope: RowScope) {
        with(rowScope) {
            // Collecting with the lifecycle means this recomposes on each new view state while the
            // owner is at least started, so the icons follow the latest challenge.
            val state = retoViewModel.viewState.collectAsStateWithLifecycle().value
            // When challenge is null, nothing is emitted into the row at all.
            state.challenge?.let { challengeModel ->
                Row(
                    modifier = Modifier.padding(end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.clickable {
                            // viaWhatsapp is left out here, so this call uses actionShareContent's
                            // default for it.
                            actionShareContent(context = context, challenge = challengeModel)
                        },
                        painter = painterResource(R.drawable.ic_whatsapp_out_line),
                        contentDescription = ""
                    )
                    Icon(
                        modifier = Modifier.clickable {
                            // Passing viaWhatsapp = false is the only difference from the first
                            // icon's action.
                            actionShareContent(
                                context = context, challenge = challengeModel,
                                viaWhatsapp = false
                            )
                        },
                        painter = painterResource(R.drawable.ic_share),
                        contentDescription = ""
                    )
                }
            }
        }
    }
}
