/*
 * Immutable screen state whose defaults mean still loading, with no challenge or related
 * challenges yet.
 */
package com.cymezo.android.apps.id2.ui.reto

import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel

data class RetoDetailViewState(
    val loading: Boolean = true,
    val challenge: SimplifiedChallengeModel? = null,
    val related: List<SimplifiedChallengeModel> = emptyList()
)
