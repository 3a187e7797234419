/*
 * Resolves one challenge by id. It tries the local reto store first and falls back to the web
 * service when the row is missing or has no author, then stores the fetched challenge locally. It
 * also returns the other challenges stored under the same serieId. The data source is opened first
 * and closed in finally on every path, including early returns and errors.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

import com.cymezo.android.apps.id2.api.AppAPi
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource
import com.cymezo.android.apps.id2.model.entities.reto.Challenge
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class GetChallengeByIdUseCase(
    val retoDataSource: RetoDataSource,
    val fendalorWS: FendalorWS,
    val appAPi: AppAPi
) : BackgroundExecutingUseCase<GetChallengeUseCaseParams, Pair<Challenge?, List<Challenge>>>() {
    override suspend fun executeInBackground(request: GetChallengeUseCaseParams): Pair<Challenge?, List<Challenge>> {
        var challenge: Challenge?
        retoDataSource.open()
        try {
            challenge = retoDataSource.getRetoByID(request.challengeId)

            if (challenge == null || challenge.author == null) {
                val url = fendalorWS.getUrlWebService("/services/rest/retosemana/getReto.json")
                challenge = appAPi.getRetoById(url, request.challengeId)

                // The server marks an unknown id with id 0; nothing is stored and no related list
                // is built.
                if (challenge.id == 0) {
                    LogFendalor.w("GetChallengeByIdUseCase", "Reto #${request.challengeId} not found in server")
                    return Pair(null, listOf())
                }

                retoDataSource.storeReto(challenge)
            }

            // Load related challenges
            val relatedChallenges = mutableListOf<Challenge>()
            if (challenge.series?.isNotEmpty() == true)
                retoDataSource.getFiltereChallenges(
                    "SERIE", listOf(challenge.serieId)
                ).filter { it.id != challenge.id }.toCollection(relatedChallenges)

            return Pair(challenge, relatedChallenges)
        } catch (e: Exception) {
            LogFendalor.e("GetChallengeByIdUseCase", e.message, e)
        } finally {
            retoDataSource.close()
        }
        return Pair(null, listOf())
    }
}
