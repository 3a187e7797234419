/*
 * Hosts the home Compose screen and connects its callbacks to Android actions. When online, it
 * runs SQL upgrade statements on a thread pool. It also opens one of two download activities,
 * starts module services and relaunches the app with a reset theme. Touch-downs and pauses are
 * reported to session analytics as user activity. renameDb swaps a downloaded database file into
 * place on the IO dispatcher, rebuilds the database singletons and sends completion events, then
 * runs the caller's continuation on the main thread whether the swap succeeded or failed.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NotificationUtils
import com.cymezo.core.fendalor.analytics.AnalyticsSessionTracking
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.responses.AppVersion
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.VersionManager
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.DatabaseManager
import com.cymezo.core.fendalor.model.db.MySQLiteHelper
import com.cymezo.core.fendalor.views.download.DownloadActivity
import com.cymezo.core.fendalor.views.download.ExecuteSQLsentencesTask
import com.cymezo.core.fendalor.views.downloadVersion1.DownloadSemiActivity
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendalor.uicomponents.theme_compose.ComposeFendalorTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.android.ext.android.inject
import java.io.File

class HomeActivity : FragmentActivity() {

    companion object {
        const val TAG = "HomeActivity"
    }

    /**
     * Both dependencies are resolved lazily through Koin the first time each property is read.
     */
    val analyticsTracks: AnalyticsTracks by inject()
    val navigation: NavigationCore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            ComposeFendalorTheme {
                HomeScreen(
                    runUpgrades = { list ->
                        val context = this
                        if (Utils.isOnline(context)) {
                            // When the device is offline, nothing runs and nothing is retried
                            // here. Otherwise the list is copied into a new ArrayList and handed
                            // to the task on the shared thread pool, rather than AsyncTask's
                            // default serial executor.
                            val executeSqlSentencesTask = ExecuteSQLsentencesTask(context)
                            executeSqlSentencesTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                ArrayList(list)
                            )
                        }
                    }, runUpdate = { data ->
                        val context = this
                        if (Utils.getApplicationName(context) == "com.taldedor.android.stwidoctus.idoctussemi") {
                            // The application name is compared with one fixed package string, and
                            // that choice picks which download activity opens.
                            val intent = Intent(context, DownloadSemiActivity::class.java)
                            // Both branches pass the same data under the "appData" extra, so
                            // either download activity reads it with that key.
                            intent.putExtra("appData", data)
                            startActivity(intent)
                        } else {
                            val intent = Intent(context, DownloadActivity::class.java)
                            intent.putExtra("appData", data)
                            startActivity(intent)
                        }
                    }, runModuleUpdate = { moduleData ->
                        if (!Utils.isMyServiceRunning(
                                moduleData.serviceName,
                                this
                            )
                        ) this.startService(
                            Intent(
                                this,
                                moduleData.serviceName
                            )
                        )
                    }, resetTheme = {
                        val settings = SettingsConstantsKt(this)
                        settings.setNewThemeAndRelaunchApp(false, "settings_switch")
                    }, onUserLogOut = {

                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Resets the shared static module prefix to null each time this screen comes back to the
        // foreground.
        AnalyticsTracks.activeModulePrefix = null
    }

    override fun onPause() {
        super.onPause()

        // Pausing counts as user activity for session tracking, just as a touch-down does in
        // dispatchTouchEvent.
        AnalyticsSessionTracking.onUserActivity(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Adds a fixed string entry before the superclass writes its state, so the saved Bundle
        // always holds at least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is reported, so a whole gesture counts once rather than once per move
        // event.
        if (event.action == MotionEvent.ACTION_DOWN) {
            AnalyticsSessionTracking.onUserActivity(this)
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Applies a pending downloaded database, then calls action. When an update file is recorded,
     * the swap runs in lifecycleScope on Dispatchers.IO and action is posted back to Main. When
     * none is recorded, action runs at once on the calling thread.
     */
    fun renameDb(action: () -> Unit) {
        val updateFile = SettingsConstants.getUpdateFile(this)
        if (updateFile.length > 0) {
            lifecycleScope.launch(Dispatchers.IO) {
                val filesDir = DBUtils.getInstallationDirectory(applicationContext)

                val jsonToSend = SettingsConstants.getCacheAppVersion(applicationContext)!!
                val cacheAppVersion =
                    Gson().fromJson<AppVersion>(jsonToSend, object : TypeToken<AppVersion>() {}.type)
                try {
                    // The three names form a rotation: "db" is the download, "db.db" is the live
                    // file and "db2.db" is a temporary backup of the live file.
                    val db = File("$filesDir/db.db") // Current db
                    val downloadedDb = File("$filesDir/db") // Downloaded db
                    val db2File = File("$filesDir/db2.db")

                    // Delete db2.db
                    FileUtils.delete(db2File)

                    // Rename old db to db2.db
                    FileUtils.rename(db, "db2.db")

                    // Rename downloaded db to db.db
                    if (!FileUtils.rename(downloadedDb, "db.db")) {
                        // If the download cannot take the live name, the backup is moved back to
                        // db.db so the previous database stays in use. The thrown IOException then
                        // sends control to the outer catch, which still runs action.
                        FileUtils.rename(db2File, "db.db")
                        throw java.io.IOException("Downloaded db could not be renamed to db.db")
                    }

                    // Delete old db
                    FileUtils.delete(db2File)

                    // Delete downloaded zip
                    VersionManager.deleteZips(File(filesDir))

                    // Clean updateFile var
                    SettingsConstants.setDownloadedDbFile(applicationContext, "")

                    // This payload has downloaded_ok set to 1 and is sent as the end-of-download
                    // analytics event once the singletons have been refreshed.
                    val downloadOk = JSONObject()
                    downloadOk.put("version_app", VersionManager.APP_VERSION_GLOBAL)
                    downloadOk.put("version_db_to_download", cacheAppVersion.versiondb)
                    downloadOk.put("download_url", cacheAppVersion.uri)
                    downloadOk.put("downloaded_ok", 1)
                    LogFendalor.d(
                        TAG,
                        "before refreshMySQLiteHelperInstance"
                    )
                    // Disable sentry
                    LogFendalor.disableSentry()
                    // The restarting-from-upgrade flag is set before the database singletons are
                    // rebuilt.
                    SettingsConstants.setRestartingAppFromUpgrade(applicationContext, true)
                    // A failure while rebuilding the singletons is only reported. The success
                    // event, the Flutter notification and the saved result still follow.
                    try {
                        // Reinitialize DB classes
                        MySQLiteHelper.refreshMySQLiteHelperInstance(applicationContext)
                        DatabaseManager.refreshDatabaseManagerInstance(applicationContext)
                    } catch (exception: Exception) {
                        // Sending traza from HomeActivity if exception in db init
                        LogFendalor.w(TAG, "Sending traza for exception", exception)
                        Utils.sendTrazaEventException(
                            "/Instalacion/Evento/Error/RefreshDabaseManagerInstance",
                            exception,
                            analyticsTracks,
                        )
                    }
                    // Guardamos la traza de descarga de la versión de bd finalizada correctamente
                    analyticsTracks.sendTrazaEvent(
                        "/Instalacion/Evento/Descarga/Fin",
                        downloadOk
                    )
                    // Tells the Flutter side that the content database changed, passing no
                    // payload.
                    FlutterBridge.singleton.sendGlobalFlutterEvent(
                        this@HomeActivity,
                        "contentDatabaseUpdated",
                        null
                    )
                    LogFendalor.d(TAG, "Base de datos actualizada " + cacheAppVersion.versiondb)
                    // Stores the applied version, then replaces notification 23 with the success
                    // notification from DbUpdateWorker.
                    SettingsConstants.saveDbUpdateResult(cacheAppVersion, applicationContext)
                    NotificationUtils.cancel(23)
                    DbUpdateWorker.postSuccessNotification(applicationContext)

                    // Ejecutamos el siguiente paso de la App ya con la db actualizada
                    withContext(Dispatchers.Main) {
                        // The continuation must run on Main because it may touch UI, and this
                        // coroutine runs on IO.
                        action()
                    }
                } catch (e: Exception) {
                    // Any exception in the swap is logged and then swallowed. The app continues
                    // with whichever file is now named db.db.
                    LogFendalor.e(
                        TAG,
                        "Error when trying to apply downloaded db",
                        e
                    )

                    // Continuamos con el siguiente paso
                    withContext(Dispatchers.Main) {
                        action()
                    }
                }

            }
        } else {
            // With no pending download, action runs synchronously, before renameDb returns.
            action()
        }
    }
}
