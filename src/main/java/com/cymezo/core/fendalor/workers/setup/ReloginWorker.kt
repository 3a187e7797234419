/*
 * Runs as a background WorkManager job that reacts to an HTTP 401 by trying to restore the session
 * with the username and password kept in the login preferences. doWork returns retry when offline
 * or on an IOException, and otherwise runs handleUnAuthorizedError. That method broadcasts a
 * dialog-close action, calls tryReLogin and, depending on the outcome, marks the session valid or
 * invalid and may call logOut. tryReLogin writes the alreadyLogedIn field, which
 * handleUnAuthorizedError reads right after, so the two must run in that order. logOut cancels all
 * WorkManager work, waits one second, runs the logout use case and then relaunches the app.
 */
package com.cymezo.core.fendalor.workers.setup

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCaseParams
import com.cymezo.core.fendalor.repository.RefreshSessionRepository

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ReloginWorker(val context: Context,
                     val params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val prefLogin : SharedPreferences by inject(qualifier = named("pref_login"))

    private val loginRepository : RefreshSessionRepository by inject()

    private val analyticsTracks: AnalyticsTracks by inject()

    /**
     * Set only by tryReLogin from the last ERROR emission, as true when that error's HTTP code was
     * 406.
     */
    var alreadyLogedIn = false

    private val logOutUseCase : LogOutUseCase by inject()

    companion object {
        private const val TAG = "ReloginWorker"

        // Shared by every worker instance in the process, and marked volatile so a write from one
        // worker thread is seen by others.
        @Volatile
        private var lastForcedLogoutTimestamp: Long? = null
    }

    override suspend fun doWork(): Result {

        // With no connection the session state is left untouched and WorkManager schedules another
        // attempt.
        if(!Utils.isOnline(context)){
            LogFendalor.d(TAG, "No hay conexion a internet")
            return Result.retry()
        }

        // Only an IOException escaping handleUnAuthorizedError leads to a retry. Any other
        // exception ends the work as failed. Errors inside tryReLogin never reach here because it
        // catches them itself.
        return try{
            handleUnAuthorizedError()
            Result.success()
        }catch (ex: Exception){
            if (ex is IOException) {
                Result.retry()
            } else {
                Result.failure()
            }
        }

    }

    private suspend fun handleUnAuthorizedError() {

        var metadata: JSONObject?

        //Send a broadcast in order to close the loading dialogs that could exist
        val intent = Intent()
        // Limiting the broadcast to this package means only this app's receivers get the
        // close-dialog action.
        intent.setPackage(context.packageName)
        intent.action = "com.cymezo.android.apps.fendalor.CLOSE_DIALOG"
        context.sendBroadcast(intent)

        // A missing key falls back to an empty string, so a device with no stored username goes to
        // the no-credentials branch.
        var username =  prefLogin.getString("username", "") ?: ""
        var password =  prefLogin.getString("password", "") ?: ""

        LogUtils.d("Api error ${401}")
        analyticsTracks.sendTrazaEvent(
            "/Evento/ErrorWs/401",
            null
        )

        if (username.isNotEmpty()) {

            metadata = JSONObject()
            try {
                metadata?.put("username", username)
            } catch (e: JSONException) {
            }

            val succesRelogin: Boolean = tryReLogin(username, password, loginRepository)

            if (succesRelogin) {

                LogFendalor.d(TAG, "Relogin success")

                analyticsTracks.sendTrazaEvent(
                    "/Evento/ErrorWS/Session recovered",
                    metadata
                )
                SettingsConstants.setInvalidSession(context, false)

            } else if (!alreadyLogedIn) {
                //Relogin failed: force a logout
                LogFendalor.d(TAG, "Autologout after relogin error")

                analyticsTracks.sendTrazaEvent(
                    "/Evento/ErrorWS/Auto logout",
                    metadata
                )

                SettingsConstants.setInvalidSession(context, true)
                logOut(true)
            } else {
                LogFendalor.d(TAG, "Already logged in")
                analyticsTracks.sendTrazaEvent(
                    "/Evento/ErrorWS/Already logged in",
                    metadata
                )
                SettingsConstants.setInvalidSession(context, false)

            }
        } else {
            LogFendalor.d(TAG, "Could not re-login. No credentials")

            analyticsTracks.sendTrazaEvent(
                "/Evento/ErrorWS/NoCredentials",
                null
            )

            SettingsConstants.setInvalidSession(context, true)

            //Skip the logout if one was already forced in the last 5 minutes
            lastForcedLogoutTimestamp?.let {
                // 300000 ms is 5 minutes. The timestamp is kept in the companion object, so the
                // window covers every worker instance in this process.
                if (System.currentTimeMillis() - it <= 300000L) {
                    return
                }
            }

            // Storing the time before logging out means a second worker arriving within five
            // minutes returns early. For example, one forced at 10:00:00 blocks another at
            // 10:04:59.
            lastForcedLogoutTimestamp = System.currentTimeMillis()

            logOut(false)

        }
    }

    fun stopWorkers() {
        LogFendalor.d("LOGOUT", "cleanLocalUserData")
        try {
            // A failure here is logged and swallowed, so logout still goes ahead.
            WorkManager.getInstance(context).cancelAllWork()
        } catch (exWorkManager: Exception) {
            LogFendalor.e("LOGOUT", "error cleaning use data", exWorkManager)
        }
    }

    fun logOut(triedReloginUsingStoredCredentials: Boolean) {
        if (triedReloginUsingStoredCredentials) {
            // The toast appears only after a failed attempt with stored credentials, not in the
            // no-credentials case.
            ToastUtils.showLong(
                StringUtils.getString(
                    R.string.relogin_error
                )
            )
        }

        // runBlocking blocks the worker thread until both the launched child and the use-case call
        // finish. The launched stopWorkers runs when the parent suspends at delay, so the
        // cancellation happens before the logout use case starts.
        runBlocking {
            launch {
                stopWorkers()
            }
            delay(1 * 1000)

            logOutUseCase
                .execute(
                    input =
                    LogOutUseCaseParams(
                        triedReloginUsingStoredCredentials
                    )) {
                        // Relaunch errors are logged here and not rethrown, so they never reach
                        // doWork.
                        LogFendalor.d(TAG, "Autologout completed, relaunching app...")
                        try {
                            AppUtils.relaunchApp(false)

                        } catch (exception: Exception) {
                            LogFendalor.e(TAG, "Error while relaunching app after autologout", exception)
                        }
                    }
        }
    }


    private suspend fun tryReLogin(
        username: String,
        password: String,
        loginRepository: RefreshSessionRepository
    ): Boolean {
        var succesRelogin = false
        try {
             loginRepository
                .refreshSession(
                    username = username,
                    password = password
                ).collect {
                    // The flow may emit several times, and each emission overwrites the flag, so
                    // the last status decides the result. An ERROR with HTTP 406 counts as
                    // success.
                    if (it.status == ApiCallState.Status.SUCCESS ) {
                        succesRelogin = true
                    } else if (it.status == ApiCallState.Status.ERROR) {
                        alreadyLogedIn = it.httpException?.code() == 406
                        if (alreadyLogedIn) {
                            succesRelogin = true
                        }
                    } else {
                        succesRelogin = false
                    }
                }
        } catch (ex: Exception) {
            // Any exception while collecting is reported as a failed relogin, which sends
            // handleUnAuthorizedError toward auto logout.
            return false
        }
        return succesRelogin
    }


}
