/*
 * Runs the bridge's database version check. It first schedules worker syncs on the IO dispatcher,
 * then asks the version use case for pending SQL hotfixes. When the device is online it runs those
 * hotfixes and notifies Flutter that content changed. The outcome is reported through the method
 * channel result.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import android.os.AsyncTask
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.views.download.ExecuteSQLsentencesTask
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Answers result exactly once: an error if preparation or a hotfix fails, otherwise success once
 * any hotfixes have run.
 */
internal suspend fun FlutterBridge.checkDbVersion(result: MethodChannel.Result, context: Context){
    // If scheduling the worker syncs fails, an error is reported and the function stops before the
    // version check runs.
    try {
        withContext(Dispatchers.IO) {
            scheduleWorkerSyncs(this@checkDbVersion)
        }
    } catch (e: Exception) {
        LogFendalor.e("FlutterBridge", "Error checking for updates", e)
        result.error("500", "Error checking for updates", null)
        return
    }
    try {
        // The use case delivers its outcome through this callback. The work inside runs in a new
        // IO coroutine, so this function can return before result is answered.
        checkDBVersionUseCase.execute(Unit){
            CoroutineScope(Dispatchers.IO).launch {
                if (it.sqlHotfixes.isNotEmpty()){
                    LogFendalor.d("FlutterBridge", "Running SQL hotfixes")
                    // When offline, pending hotfixes are skipped and the caller still receives
                    // success.
                    if (Utils.isOnline(context)){


                        try {
                            // Blocks until the hotfix statements have run
                            ExecuteSQLsentencesTask(context).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                ArrayList(it.sqlHotfixes)
                            ).get()

                            // The event is sent only after the hotfix statements finished without
                            // throwing.
                            sendGlobalFlutterEvent(context, "contentDatabaseUpdated", null)
                        } catch (e: Exception) {
                            LogFendalor.e("FlutterBridge", "Error running SQL hotfixes", e)
                            // Channel results are answered on the main thread, hence the switch
                            // from IO.
                            withContext(Dispatchers.Main) {
                                result.error("500", "Error checking for updates", null)
                            }
                            // Returning here keeps the success reply below from also being sent
                            // after an error.
                            return@launch
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    result.success(true)
                }
            }
        }



    } catch (e: Exception) {
        // This covers exceptions thrown while starting the use case; hotfix failures are reported
        // inside the launched coroutine instead.
        LogFendalor.e("FlutterBridge", "Error checking for updates", e)
        result.error("500", "Error checking for updates", null)
    }
}
