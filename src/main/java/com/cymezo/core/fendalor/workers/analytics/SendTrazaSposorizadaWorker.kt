/*
 * Posts one sponsored-keyword tracking event to the backend as a WorkManager coroutine job. doWork
 * checks connectivity, then reads the keyword and minimum-characters values from its input data.
 * It builds the payload with the user id and app name and sends it to the tracking URL.
 * IOException leads to a retry; other errors end the job as failed.
 */
package com.cymezo.core.fendalor.workers.analytics

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.blankj.utilcode.util.LogUtils
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.api.request.EsponsorizadosTracks
import com.cymezo.core.fendalor.api.request.Tracks
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils

import java.io.IOException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SendTrazaSposorizadaWorker(val context: Context, val params: WorkerParameters)
    : CoroutineWorker(context, params), KoinComponent {

    companion object {

        private const val TAG = "SendTrazaSposorizadaWorker"

    }

    val api: CoreApi by inject()
    val ws: FendalorWS by inject()

    override suspend fun doWork(): Result {
        // Verificar si hay una conexión a internet
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG, "No hay conexion a internet")
            // Offline is treated as transient, so WorkManager runs the job again after backoff
            // instead of dropping the event.
            return Result.retry()
        }

        try {
            val palabra = params.inputData.getString("palabra")
            val minimoCaracteres = params.inputData.getString("minimo_caracteres")
            val appName = Utils.getAppName(context)

            // A missing palabra or a null app name throws here and ends as failure, not retry; a
            // missing minimo_caracteres is sent as the text "null".
            api.sendTrazaPalabraSponsorizada(
                ws.getUrlWebService("/services/rest/palabras_esponsorizadas/tracking.json"),
                EsponsorizadosTracks(
                    SettingsConstants.getUserID(context),
                    Tracks(
                        appName!!,
                        palabra!!,
                        minimoCaracteres.toString()
                    )
                )
            )

            LogUtils.d("Enviado  traza esponsorizada para la keyword $palabra")
            return Result.success()

        }catch (e: Exception){

            // Any exception other than IOException ends the job without another attempt.
            return when(e) {
                is IOException -> {
                    Result.retry()
                }
                else -> {
                    Result.failure()
                }
            }
        }
    }
}
