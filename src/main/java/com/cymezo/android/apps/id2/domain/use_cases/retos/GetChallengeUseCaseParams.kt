/*
 * Holds the id of the challenge that GetChallengeByIdUseCase resolves.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

data class GetChallengeUseCaseParams(val challengeId: Int)
