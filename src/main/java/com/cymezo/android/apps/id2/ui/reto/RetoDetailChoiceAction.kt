/*
 * Bundles one answer choice with its selection state, model, view model and answer flag, so
 * invoking it with a choice id forwards everything to retoDetailChoiceSelected.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.runtime.MutableState
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel

internal class RetoDetailChoiceAction(
    val state: MutableState<Int?>,
    val model: SimplifiedChallengeModel,
    val choice: SimplifiedChallengeModel.Choice,
    val viewModel: RetoDetailViewModel,
    val answerState: MutableState<Boolean>
)

internal operator fun RetoDetailChoiceAction.invoke(choiceId: Int?) =
    retoDetailChoiceSelected(state, model, choice, viewModel, answerState, choiceId)
