/*
 * Holds the challenge detail screen's state, which starts with loading set to true.
 * getChallengeById replaces the challenge and its related list when its use case succeeds.
 * sendAnswer runs the answer use case and does not touch the state. Both calls go through
 * executeCase, which is inherited from BaseViewModel and built on the given executor provider.
 */
package com.cymezo.android.apps.id2.ui.reto

import com.cymezo.android.apps.id2.domain.use_cases.retos.GetChallengeByIdUseCase
import com.cymezo.android.apps.id2.domain.use_cases.retos.GetChallengeUseCaseParams
import com.cymezo.android.apps.id2.domain.use_cases.retos.SendAnswerUseCase
import com.cymezo.android.apps.id2.domain.use_cases.retos.SendAnswerUseCaseParams
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope

class RetoDetailViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val sendAnswerUseCase: SendAnswerUseCase,
    val getChallengeByIdUseCase: GetChallengeByIdUseCase
): BaseViewModel<RetoDetailViewState, Unit>(useCaseExecutorProvider) {

    override fun initialState(): RetoDetailViewState {
        return RetoDetailViewState()
    }

    fun getChallengeById(challengeId: Int) {
        // On success, loading drops to false. A null first value leaves challenge null, and each
        // second value is wrapped as a SimplifiedChallengeModel in its original order.
        executeCase(getChallengeByIdUseCase, GetChallengeUseCaseParams(challengeId),
            onSuccess = { updateViewState { state ->
                state.copy(
                    loading = false,
                    challenge = it.first?.let { SimplifiedChallengeModel(it) },
                    related = it.second.map { SimplifiedChallengeModel(it) },
                )
            } }
        )
    }

    fun sendAnswer(challengeId: Int, answerId: Int) {
        executeCase(sendAnswerUseCase, SendAnswerUseCaseParams(challengeId, answerId))
    }

}
