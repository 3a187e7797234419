/*
 * Logs the user out by clearing local data first: feeds, stored cookies, the cookie preferences,
 * WebView cookies, app preferences and the user database. It then optionally tells the server.
 * After that it cancels notifications, removes the user from the Sentry scope and sends an
 * analytics event. Each local step is wrapped so that a failure is logged and does not stop the
 * rest. The result is true on every path that returns.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.task.DeleteBBDDuserAsyncTask
import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import io.sentry.Sentry

class LogOutUseCase(
    val context: Context,
    private val profileRepository: IProfileRepository,
    val cookiePersistor: SharedPrefsCookiePersistor,
    val cookiePref: SharedPreferences,
    val appDatabase: AppDatabase,
    val analyticsTracks: AnalyticsTracks) : BackgroundExecutingUseCase<LogOutUseCaseParams, Boolean>() {
    private val TAG = "LogOutUseCase"
    override suspend fun executeInBackground(request: LogOutUseCaseParams): Boolean {
        // Local cleanup runs in this order; a step that throws is logged and the later steps still run.
        try{
            runCleanupStep { appDatabase.feedDao().clearAllFeeds() }
            runCleanupStep { cookiePersistor.clear() }
            // commit() writes synchronously, so the preferences are empty before the next step
            // runs.
            runCleanupStep { cookiePref.edit().clear().commit() }
            runCleanupStep { CookieManager.getInstance().removeAllCookies(null) }
            runCleanupStep { SettingsConstants.deletePreferencesData(context) }
            runCleanupStep { DeleteBBDDuserAsyncTask(context).execute() }
            // The server call comes after local cleanup, so it still runs if a local step failed.
            // Its own failure is logged and ignored.
            if(request.shouldSendLogoutApiRequest) {
                try{
                  profileRepository.logOut()
                }catch (e: Exception){
                    LogFendalor.w(TAG,"Error logging out in server side",e)
                }
            }
        }catch (e: Exception){

            LogFendalor.w("LogOutUseCase","Error al cerrar sesion",e)
            // Returning here skips the notification, Sentry and analytics steps below.
            return true
        }
        // These three steps share one try block, so an exception in one of them skips the ones
        // after it.
        try{
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
            Sentry.configureScope { scope -> scope.setUser(null) }

            analyticsTracks.sendTrazaEvent("/Configuracion/Evento/Cerrar sesion",null)

        }catch(e : java.lang.Exception)
        {
            LogFendalor.w("LogOutUseCase","Error al cerrar sesion",e)
        }
        return true
    }

    /**
     * Catches only Exception, so an Error thrown inside a step still propagates to the caller.
     */
    private inline fun runCleanupStep(step: () -> Unit) {
        try {
            step()
        } catch (e: Exception) {
            LogFendalor.w(TAG, "Error al cerrar sesion", e)
        }
    }
}
