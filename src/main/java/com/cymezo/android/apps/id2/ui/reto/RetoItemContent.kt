/*
 * Draws one lazy-list row for the challenge at a given index. The row is a column with 16 dp
 * horizontal padding on the alternate background, holding RetoItem followed by a 16 dp Spacer that
 * separates it from the next row.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2

class RetoItemContent(private val items: List<Any>, private val navController: NavController) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item reached here must be a SimplifiedChallengeModel, or the cast throws
        // ClassCastException; an index outside items also throws.
        val retoModel = items[index] as SimplifiedChallengeModel
        Column(
            modifier = Modifier
                .background(backgroundBaseALt2)
                .padding(horizontal = 16.dp)
        ) {
            RetoItem(retoModel, navController)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
