/*
 * Submits a promo code to the profile web service and reacts to the outcome on screen and in the
 * background. On a normal reply it records an analytics trace with the code, shows each server
 * message as a long toast, queues a one-time sponsor sync job and posts a userUpdated event. Any
 * exception instead shows one generic error toast, plus a timeout trace for socket and connect
 * timeouts.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.workers.setup.SyncPatrocinadoresWorker

import cz.msebera.android.httpclient.conn.ConnectTimeoutException

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import org.json.JSONObject

class AddPromoCodeUseCase(
    val api: CoreApi,
    val analyticsTracks: AnalyticsTracks,
    val fendalorWS: FendalorWS,
    val workManager: WorkManager
) : BackgroundExecutingUseCase<AddPromoCodeUseCaseParams, Unit>() {
    override suspend fun executeInBackground(request: AddPromoCodeUseCaseParams) {
        try {
            val respuesta = api.addPromoCode(
                fendalorWS.getUrlWebService("/services/rest/perfilusuario/addCodigoPromocional"),
                request.promoCode
            )

            // Runs only after the call returned without throwing, so failed submissions are not
            // traced.
            logPromoCode(request.promoCode)

            val messages = respuesta.getAsJsonArray("messages")

            // Each element must be an object with a string message field, and each one gets its
            // own toast.
            messages.forEach {
                val message = it.asJsonObject
                val mensaje = message.get("message").asString

                ToastUtils.showLong(mensaje)
            }

            // With linear backoff a retried sync waits 10 s, then 20 s, then 30 s, growing by 10 s
            // per attempt.
            workManager.enqueue(OneTimeWorkRequestBuilder<SyncPatrocinadoresWorker>().setBackoffCriteria(
                BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS
            ).build())

            FlutterEventFromCoreManager.postEvent("userUpdated", null)
        }  catch (e: Exception) {
            e.printStackTrace()

            // Both timeout types send the same trace; other exceptions go straight to the toast.
            when (e) {
                is SocketTimeoutException -> {
                    analyticsTracks.sendTrazaEvent("/Evento/Timeout/addCodigoPromocional", null)
                }

                is ConnectTimeoutException -> {
                    analyticsTracks.sendTrazaEvent("/Evento/Timeout/addCodigoPromocional", null)
                }
            }

            ToastUtils.showLong(StringUtils.getString(R.string.ID_4100_error_llamada_ws))
        }
    }

    private fun logPromoCode(promoCode: String) {
        val data = JSONObject()
        data.put("id_codigo", promoCode)

        analyticsTracks.sendTrazaEvent("/Perfil/Codigo/Evento/Anadir", data)
    }
}
