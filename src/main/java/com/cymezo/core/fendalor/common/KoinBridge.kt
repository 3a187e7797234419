/*
 * Base activity that gets worker schedulers and analytics from Koin, builds a blocking progress
 * dialog in onCreate, and gives subclasses two helpers. handleNetworkState observes a LiveData of
 * ApiCallState and turns each status into showing or dismissing that dialog and into calls to the
 * caller's callbacks. renameDb swaps a downloaded database file into place on an IO coroutine,
 * refreshes the database singletons, reports the result, and then runs the caller's action on the
 * main thread. handleNetworkState reads the dialog field, so it must be called only after onCreate
 * has set it.
 */
package com.cymezo.core.fendalor.common

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NotificationUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.responses.AppVersion
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.DatabaseManager
import com.cymezo.core.fendalor.model.db.MySQLiteHelper
import com.cymezo.core.fendalor.workers.WorkerSchedulers
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.android.ext.android.inject
import java.io.File

open class KoinBridge : AppCompatActivity() {
    val schedulers: WorkerSchedulers by inject()
    val analyticss: AnalyticsTracks by inject()

    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dialog:ProgressDialog;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialog = ProgressDialog(this)
        dialog.setTitle(R.string.ID_0000_cargando)
        dialog.setMessage(resources.getString(R.string.ID_0000_aguarde_por_favor))
        dialog.isIndeterminate = true
        // The user cannot cancel the dialog. Only handleNetworkState takes it down, on SUCCESS
        // when canHideProgess is true, or on ERROR.
        dialog.setCancelable(false)
    }

    /**
     * The observer uses this activity as its lifecycle owner, so callbacks stop once the activity
     * is destroyed. A custom loading callback replaces the dialog. SESSION_EXPIRED calls no
     * callback and does not dismiss the dialog.
     */
    fun <T>handleNetworkState(showLoading: Boolean = true, state:LiveData<ApiCallState<T>>, render:((T)->Unit)? = null, error:((ApiCallState<out T>) ->Unit)? = null, loading:(()->Unit)? = null, dismiss:(()->Unit)? = null, canHideProgess:Boolean = true){
        state.observe(this, {
            when(it.status){
                ApiCallState.Status.LOADING -> {
                    // Example: with loading null and showLoading true, the dialog shows. With
                    // loading null and showLoading false, loading?.invoke() runs on null, so
                    // nothing is shown.
                    if (loading == null && showLoading)
                        dialog.show()
                    else
                        loading?.invoke()
                }
                ApiCallState.Status.SUCCESS -> {
                    // SUCCESS must carry non-null data when a render callback is given. The dialog
                    // is dismissed when canHideProgess is true.
                    if (render != null){
                        render(it.data!!)
                    }
                    if (canHideProgess)
                        dialog.dismiss()
                }
                ApiCallState.Status.SESSION_EXPIRED -> {
                }
                ApiCallState.Status.ERROR -> {
                    error?.invoke(it)
                    // ERROR dismisses the dialog whatever canHideProgess is set to.
                    dialog.dismiss()
                }
            }
        })
    }


    /**
     * If no update file is recorded, action runs at once on the calling thread. Otherwise it runs
     * on Dispatchers.Main after the swap inside the try either finishes or throws.
     */
    fun renameDb(action: () -> Unit)  {
        if (SettingsConstants.getUpdateFile(this).length > 0) {
            // The work is launched in lifecycleScope, so destroying the activity cancels it.
            lifecycleScope.launch(Dispatchers.IO) {
                val dbDir = DBUtils.getInstallationDirectory(this@KoinBridge)

                val cacheData = SettingsConstants.getCacheAppVersion(this@KoinBridge)
                // Gson returns null for an empty cache, so cachedVersion.versiondb throws further down. By
                // then the files are already swapped, and control goes to the catch below.
                val cachedVersion = Gson().fromJson<AppVersion>(cacheData, object : TypeToken<AppVersion>() {
                }.type)

                try {
                    // db.db is the live database, db is the downloaded one, and db2.db holds the
                    // old live file while the swap is in progress.
                    val mainDb = File(dbDir + "/db.db")
                    val renamingDb = File(dbDir + "/db")
                    var renamedDb = File(dbDir + "/db2.db")

                    // Delete renaming db2 if there
                    FileUtils.delete(renamedDb)

                    // rename as db2.db
                    FileUtils.rename(mainDb, "db2.db")

                    // If the downloaded file cannot take the db.db name, the old database is moved
                    // back from db2.db before the exception is thrown, so the live name points at
                    // the previous file again.
                    if (!FileUtils.rename(renamingDb, "db.db")) {
                        FileUtils.rename(renamedDb, "db.db")
                        throw IllegalStateException("Could not rename downloaded db")
                    }

                    // delete renamed db2.db
                    renamedDb = File(dbDir.toString() + "/db2.db")
                    FileUtils.delete(renamedDb)

                    VersionManager.deleteZips(File(dbDir))

                    // An empty value is stored here only after both renames have succeeded.
                    SettingsConstants.setDownloadedDbFile(this@KoinBridge, "")

                    val dataForTrace = JSONObject()
                    dataForTrace.put("version_app", VersionManager.APP_VERSION_GLOBAL)
                    dataForTrace.put("version_db_to_download", cachedVersion.versiondb)
                    dataForTrace.put("download_url", cachedVersion.uri)
                    dataForTrace.put("downloaded_ok", 1)

                    LogFendalor.d("KoinBridge", "before refreshMySQLiteHelperInstance")
                    LogFendalor.disableSentry()

                    // This flag is set before the singletons are refreshed, so it stays on even if
                    // the refresh below fails.
                    SettingsConstants.setRestartingAppFromUpgrade(applicationContext, true)
                    // A refresh failure is only reported to analytics. The completion trace, the
                    // Flutter event, the saved result and the notification still follow.
                    try {
                        MySQLiteHelper.refreshMySQLiteHelperInstance(this@KoinBridge)
                        DatabaseManager.refreshDatabaseManagerInstance(this@KoinBridge)
                    } catch (ex: Exception) {
                        LogFendalor.w("KoinBridge", "Sending traza for exception", ex)
                        Utils.sendTrazaEventException("/Instalacion/Evento/Error/RefreshDabaseManagerInstance", ex, analyticss)
                    }

                    analyticss.sendTrazaEvent("/Instalacion/Evento/Descarga/Fin", dataForTrace)

                    FlutterEventFromCoreManager.postEvent("contentDatabaseUpdated", null)
                    LogFendalor.d("KoinBridge", "Base de datos actualizada " + cachedVersion.versiondb)

                    SettingsConstants.saveDbUpdateResult(cachedVersion, this@KoinBridge)
                    NotificationUtils.cancel(23)

                    DbUpdateWorker.postSuccessNotification(this@KoinBridge)
                    // action runs on the main thread in both the success path and the catch path.
                    withContext(Dispatchers.Main){
                        action()
                    }
                } catch (e: Exception) {
                    LogFendalor.e("KoinBridge", "Error when trying to apply downloaded db", e)
                    withContext(Dispatchers.Main){
                        action()
                    }
                }
            }

        }else{
            action()
        }
    }

}
