package com.cymezo.android.apps.id2.domain.use_cases.retos

/**
 * Carries the challenge id and the chosen answer id for SendAnswerUseCase.
 */
data class SendAnswerUseCaseParams(val retoID: Int, val respuestaId: Int)
