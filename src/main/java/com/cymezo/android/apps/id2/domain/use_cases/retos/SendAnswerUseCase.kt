/*
 * Sends the user's answer to a challenge and logs analytics for it. The challenge is read from the
 * local data source, which is always closed in a finally block. The chosen answer is looked up
 * before anything is sent. After the API call, one answer event is logged, plus two correct-answer
 * screen events when the answer's isCorrect flag equals 1.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

import com.cymezo.android.apps.id2.api.AppAPi
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class SendAnswerUseCase(val appAPi: AppAPi,
                        val ws: FendalorWS,
                        val retoDataSource: RetoDataSource,
                        val analyticsTracks: AnalyticsTracks
) : BackgroundExecutingUseCase<SendAnswerUseCaseParams, Unit>() {

    override suspend fun executeInBackground(request: SendAnswerUseCaseParams) {
        retoDataSource.open()
        val reto = try {
            // The !! throws if the id is not stored, and first throws if no answer matches. In
            // either case nothing is sent or logged.
            retoDataSource.getRetoByID(request.retoID)!!
        } finally {
            retoDataSource.close()
        }
        val respuesta = reto.answers.first {
            it.respuestaId == request.respuestaId
        }
        val url = ws.getUrlWebService("/services/rest/retosemana/answerReto.json")
        appAPi.sendAnswer(url, request.retoID, request.respuestaId)
        analyticsTracks.logEvent(
            LogEvent.ChallengeEventSendAnswer(
            challengeId = request.retoID,
            answerId = request.respuestaId, isCorrect = respuesta.isCorrect==1)
        )

        if (respuesta.isCorrect==1){
            analyticsTracks.logEvent(LogEvent.ChallengeCorrectAnswerScreenViewCreada(challengeId = request.retoID))
            analyticsTracks.logEvent(LogEvent.ChallengeCorrectAnswerScreenViewMostrada(challengeId = request.retoID))
        }

    }
}
