/*
 * Uploads a push token to the server in the background through WorkManager, and saves it locally
 * after the upload completes. Callers use enqueueWork, which puts the token into the work input
 * under "token" and schedules a one-time request. doWork reads the token back and runs the upload
 * on the IO dispatcher. Any exception is logged and reported as an analytics trace instead of
 * being rethrown.
 */
package com.cymezo.android.apps.id2.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.AppUtils
import com.cymezo.android.apps.id2.api.AppAPi
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.VersionManager
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RegisterPushNotificationToken(val context: Context, val workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Dependencies are resolved lazily from Koin the first time doWork uses them.
     */
    private val fendalorWS by inject<FendalorWS>()
    private val analytics by inject<AnalyticsTracks>()
    private val api by inject<AppAPi>()

    companion object {

        private const val TAG = "RegisterPushNotificationToken"

        // Each call enqueues a new, independent one-time request, and nothing here merges repeated
        // calls.
        fun enqueueWork(context: Context, workData: String) {
            val saveRequest = OneTimeWorkRequestBuilder<RegisterPushNotificationToken>()
                .setInputData(
                    Data.Builder()
                    .apply { putString("token", workData) }
                    .build()
                ).build()
            WorkManager.getInstance(context).enqueue(saveRequest)
        }
    }

    override suspend fun doWork(): Result {
        // The key must match the one written by enqueueWork. A missing value throws here, before
        // the try block is entered.
        val refreshedToken: String = workerParams.inputData.getString("token")!!
        return withContext(Dispatchers.IO) {
            try {
                api.sendFCMToken(
                    url = fendalorWS
                        .getUrlWebService("/services/rest/push_notifications.json"),
                    userUid = SettingsConstants.getUserID(context),
                    token = refreshedToken
                )
                // Reached only when the send call returned without throwing, so the stored token
                // and version code belong to a completed send.
                SettingsConstants
                    .storeRegistrationId(
                        context,
                        AppUtils.getAppVersionCode(),
                        refreshedToken
                    )
                LogFendalor.d(TAG, "Registered token on server: $refreshedToken")
            } catch (e: Exception) {
                LogFendalor.d(TAG, "Exception: ${e.message}")
                val bundle = JSONObject()
                // A JSONException stops filling the bundle partway through, but the partly filled
                // bundle is still sent below.
                try {
                    bundle.put("version_app", VersionManager.APP_VERSION_GLOBAL)
                    bundle.put(
                        "user_id",
                        SettingsConstants.getUserID(context)
                    )
                    bundle.put("register_id", refreshedToken)
                    bundle.put("tipo_error", e.message)
                } catch (e1: JSONException) {
                    LogFendalor.e(TAG, "JSONException en onStart()")
                }
                analytics
                    .sendTrazaEvent(
                        "/Evento/Timeout/push_notifications",
                        bundle
                    )
            }
            // Caught failures also end as success, so WorkManager does not retry them.
            Result.success()
        }
    }
}
