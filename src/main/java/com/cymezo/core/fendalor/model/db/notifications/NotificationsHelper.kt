/*
 * Groups the app's notification-mailbox helpers as static members of a companion object, plus one
 * instance method that runs when delegated tasks finish. Every count, visibility and fetch helper
 * first checks the mailbox gate buzonNotificacionesEnabled. Reads go through
 * NotificationsDataSource and remote fetches through RestNotificationsSource, either on demand or
 * from an hourly WorkManager job. Badge changes are signalled by a broadcast limited to this
 * package. The FCM part keeps its state in preferences from SettingsConstants: it allows one
 * attempt per 24 hours, asks for notification permission where the platform requires it, and
 * passes on only a token that differs from the stored registration ID.
 */
package com.cymezo.core.fendalor.model.db.notifications

import android.Manifest
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.PermissionUtils
import com.cymezo.core.fendalor.common.FendalorServiceDelegate
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Days

class NotificationsHelper(private val context: Context) : FendalorServiceDelegate {

    /**
     * Hides the shared progress dialog if one is set, then opens the notifications home screen
     * through an implicit intent whose action is built from NavigationCore.PACKAGE_FENDALOR; if no
     * activity handles that action, the error is only logged.
     */
    override fun didFinishTasks() {
        progressDialog?.hide()
        try {
            val intent = Intent()
            intent.action = NavigationCore.PACKAGE_FENDALOR + ".NOTIFICACIONES_HOME"
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogFendalor.d(TAG, "Error abriendo módulo NOTIFICACIONES_HOME", e)
        }
    }

    companion object {
        const val ACTION_BUZON_NOTIFICACIONES_UPDATED = "BUZON_NOTIFICACIONES_UPDATED"

        /**
         * Lives in the companion object, so every instance shares it; the null-safe call in
         * didFinishTasks makes hiding a no-op while it is null.
         */
        private var progressDialog: ProgressDialog? = null

        val TAG: String = "NotificationsHelper"

        @JvmStatic
        fun updateBadgeNumber(context: Context) {
            val updateIntent = Intent()
            // setPackage limits delivery to receivers in this same app, so other packages do not
            // receive the mailbox-updated signal.
            updateIntent.setPackage(context.packageName)
            updateIntent.action = ACTION_BUZON_NOTIFICACIONES_UPDATED
            context.sendBroadcast(updateIntent)

        }

        @JvmStatic
        fun getPendingNotificationsNumber(context: Context): Int {
            // A disabled mailbox returns 0 without creating a NotificationsDataSource.
            if(!buzonNotificacionesEnabled(context)) return 0

            return NotificationsDataSource(context).getPendingNotificationsNumber()
        }

        @JvmStatic
        fun buzonNotificacionesEnabled(context: Context): Boolean {
            if(!Utils.isFendalor(context)) return false

            // If reading or parsing the stored value fails, the catch block returns false. A
            // missing key yields the default empty string, which fails toLong with a
            // NumberFormatException.
            val versionDb = try {
                val prefs: SharedPreferences = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
                prefs.getString("savedVersionDb", "")!!.toLong()
            } catch (e: Exception) {
                return false
            }
            // The gate opens only when the stored number is at least 232000: a stored "231999"
            // gives false and "232000" gives true.
            return versionDb >= 232000
        }

        @JvmStatic
        fun mostrarBuzonNotificaciones(context: Context): Boolean {
            if(!buzonNotificacionesEnabled(context)) return false

            var hayNotificaciones = false
            // Errors while opening or querying the data source are logged and swallowed, so the
            // result falls back to false instead of propagating.
            try {
                val nds = NotificationsDataSource(context)
                hayNotificaciones = nds.hayNotificaciones()
            } catch (e: Exception) {
                LogFendalor.w(TAG, "Error al abrir la base de datos!")
            }
            return hayNotificaciones
        }

        @JvmStatic
        fun fetchNotificaciones(context: Context, buzon: String) {
            var hasUser = false
            var enabled = false
            try {
                // Both checks sit in one try block. A non-numeric user id makes valueOf throw
                // before enabled is computed, so both stay false and no request is made. An id of
                // 0 or less also counts as no user.
                hasUser = java.lang.Long.valueOf(SettingsConstants.getUserID(context)) > 0
                enabled = buzonNotificacionesEnabled(context)
            } catch (e: Exception) {
                LogFendalor.d(TAG, "Error al obtener el uid del usuario.")
            }

            if (hasUser && enabled) {
                RestNotificationsSource(context).doRestNotificacionesRequestAsync(buzon)
            }
        }

        fun scheduleNotificationsFetch(context: Context) {
            // Runs NotificationFetchWorker every hour under the unique name "job". With KEEP,
            // repeated calls leave a request that is already scheduled untouched and do not
            // restart its period.
            val fetchRequest = PeriodicWorkRequest.Builder(NotificationFetchWorker::class.java, 1, TimeUnit.HOURS)
                .addTag("job")
                .build()

            val workManager = WorkManager.getInstance(context)
            val uniqueWorkName = "job"
            workManager.enqueueUniquePeriodicWork(
                uniqueWorkName,
                ExistingPeriodicWorkPolicy.KEEP, // Keep the original if already scheduled
                fetchRequest
            )
        }

        fun shouldNotifyNotSeen(context: Context): Boolean {
            val now = DateTime.now()
            // daysBetween counts whole days, so the result is true only from two full days on. For
            // example, 36 hours gives 1 and returns false; 49 hours gives 2, returns true and
            // saves now, which restarts the count.
            val days = Days.daysBetween(SettingsConstants.getLastNotSeenTime(context), now).days
            if(days > 1) {
                SettingsConstants.saveLastNotSeenTime(context, now.millis)
                return true
            } else {
                return false
            }
        }

        // FCM token methods

        /**
         * Checks that the device has the Google Play Services APK available.
         */
        private fun checkPlayServices(context: Context): Boolean {
            val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
            // Every code other than SUCCESS returns false. Recoverable codes only skip the
            // unsupported-device log; no resolution dialog is shown.
            if (resultCode != ConnectionResult.SUCCESS) {
                if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    LogFendalor.i(TAG, "This device is not supported.")
                }
                return false
            }
            return true
        }

        /**
         * Gets the stored FCM registration ID.
         *
         * @return registration ID, or empty string if there is no usable
         * registration ID.
         */
        internal fun getRegistrationId(context: Context): String {
            val prefs  = SettingsConstants.getGCMPreferences(context)
            var registrationId = prefs.getString("registration_id", "")!!
            if (registrationId.isEmpty()) {
                LogFendalor.i(TAG, "Previous FCM token not found.")
                return ""
            }
            // If the app version changed since registration, the stored ID is not used.
            val registeredVersion = prefs.getInt("appVersion", Int.MIN_VALUE)
            val currentVersion = getAppVersion(context)
            if (registeredVersion != currentVersion) {
                LogFendalor.i(TAG, "App version changed.")
                return ""
            }
            return registrationId
        }

        private fun getAppVersion(context: Context): Int {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                // The checked lookup error is rethrown unchecked, so it propagates through
                // getRegistrationId, including when the FCM listener calls it.
                throw RuntimeException("Could not get package name: $e")
            }
        }

        private fun hasEnoughTimePassedToRequestPushNotificationPermission(context: Context): Boolean {
            val prefs = SettingsConstants.getGCMPreferences(context)
            val lastRequestTime = prefs.getLong("PREF_GCM_LAST_PERMISSION_REQUEST", 0)
            // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in Int. With the default of 0 the
            // first call ever passes; a request saved at 10:00 blocks until just after 10:00 the
            // next day.
            return System.currentTimeMillis() - lastRequestTime > 24 * 60 * 60 * 1000 // 24 hours
        }

        private fun setLastRequestPushNotificationPermissionTime(context: Context) {
            val prefs = SettingsConstants.getGCMPreferences(context)
            val editor = prefs.edit()
            // apply writes asynchronously, but later reads in this process see the new time at
            // once.
            editor.putLong("PREF_GCM_LAST_PERMISSION_REQUEST", System.currentTimeMillis())
            editor.apply()
        }

        /**
         * Ensures the user has granted notification permission, prompting if necessary,
         * and reports the outcome through [callback].
         */
        private fun askNotificationPermission(context: Context, callback:(Boolean) -> Unit) {
            // This is only necessary for API level >= 33 (TIRAMISU)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                callback(true)
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                callback(true)
            } else {
                // Only isAllGranted is read; the granted, denied and deniedForever lists are
                // ignored, so any outcome short of a full grant reports false.
                PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS)
                    .callback { isAllGranted, granted, deniedForever, denied ->
                        if (isAllGranted) {
                            callback(true)
                        } else {
                            callback(false)
                        }
                    }.request()
            }
        }

        /**
         * Requests the current FCM token and passes it to [callback] when it differs
         * from the stored registration ID.
         */
        fun getFcmToken(context: Context, callback:(String) -> Unit) {
            // Check if connection is active, otherwise don't even try
            if (!Utils.isOnline(context)) {
                LogFendalor.d(TAG, "Skipping getting FCM token, no internet connection.")
                return
            }
            // Don't bother if the user is not logged in
            val loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
            // Only a null username counts as logged out; an empty string still passes this check.
            val userNick = loginPrefs.getString("username", null)
            if (userNick == null) {
                LogFendalor.d(TAG, "Skipping getting FCM token, user is not logged in.")
                return
            }
            // Don't bother if GCM token request block period is still active
            if (!hasEnoughTimePassedToRequestPushNotificationPermission(context)) {
                LogFendalor.d(TAG, "Skipping getting FCM token, not enough time passed.")
                return
            }
            // If the user has locally turned off push notifications, then skip requesting a new token.
            val appPreferences = context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE)
            // The setting defaults to true, so when it was never saved, push stays enabled.
            val isTurnOn = appPreferences.getBoolean("pushNotif", true)
            if (!isTurnOn) {
                LogFendalor.d(TAG, "Skipping getting FCM token, since user has turned off the setting.")
                return
            }

            // check device for Play Services APK
            if (!checkPlayServices(context)) {
                LogFendalor.i(TAG, "No valid Google Play Services APK found.")
                return
            }
            // set last request time
            setLastRequestPushNotificationPermissionTime(context)
            // check permission stuff,
            askNotificationPermission(context) { res:Boolean ->
                if (!res) {
                    // The request time was saved before the permission prompt, so after a denial
                    // the 24-hour gate blocks retries even if the user later grants permission.
                    LogFendalor.d(TAG, "User has denied notification permission.")
                    return@askNotificationPermission
                }

                // The token arrives asynchronously, so getFcmToken returns before the listener
                // decides whether callback runs.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(
                    OnCompleteListener { task ->
                        if (!task.isSuccessful || task.result == null) {
                            // Failure is only logged; the saved request time still holds, so the
                            // next attempt waits out the 24-hour gate.
                            LogFendalor.w(TAG, "Fetching FCM registration token failed", task.exception)
                            return@OnCompleteListener
                        }

                        val newToken = task.result!!

                        // Log
                        LogFendalor.d(TAG, "Got FCM token.")

                        // getRegistrationId yields an empty string when nothing is stored or the
                        // app version changed, so in those cases the comparison is against that
                        // result rather than the old token. This method never saves the new token
                        // itself.
                        if (newToken == getRegistrationId(context)) {
                            LogFendalor.d(TAG, "Already had this FCM token registered, no need to update.")
                            return@OnCompleteListener
                        }

                        // If reached here, must send the token to the backend.
                        callback(newToken)
                    }
                )
            }
        }
    }
}
