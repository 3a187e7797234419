/*
 * Installs a downloaded database update when the update file has content. It shows a
 * non-cancellable progress dialog, cancels all WorkManager work and waits two seconds. It then
 * asks the activity to rename the database and relaunches the app when that finishes.
 */
package com.cymezo.android.apps.id2.ui

import android.app.ProgressDialog
import androidx.work.WorkManager
import com.blankj.utilcode.util.AppUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import kotlinx.coroutines.delay

internal suspend fun renameDatabase(activity: HomeActivity) {
    val fileSize = SettingsConstants.getUpdateFile(activity).length
    // A length of zero, as for an absent file, means there is nothing to install.
    if (fileSize <= 0) return
    LogFendalor.d(TAG, "Installing new database")
    val progressDialog = ProgressDialog(activity)
    progressDialog.setMessage(activity.resources.getString(R.string.updating_database))
    progressDialog.setCancelable(false)
    progressDialog.show()
    WorkManager.getInstance(activity).cancelAllWork()
    try {
        delay(2000)
    } catch (e: Exception) {
        LogFendalor.w(TAG, "Error renaming db", e)
        progressDialog.dismiss()
        // A cancelled wait is rethrown after dismissing the dialog, so the rename never runs.
        throw e
    }
    try {
        LogFendalor.d(TAG, "Renaming DB")
        activity.renameDb {
            LogFendalor.d(TAG, "Renaming db finished")
            progressDialog.dismiss()
            // Relaunching restarts the process so the renamed database is opened fresh.
            AppUtils.relaunchApp()
        }
    } catch (e: Exception) {
        LogFendalor.w(TAG, "Error renaming db", e)
        // A failure leaves the app running without a relaunch.
        progressDialog.dismiss()
    }
}

private const val TAG = "HomeScreen"
