/*
 * Runs a one-at-a-time background sync chain for the app's remote data. checkAndSync walks a fixed
 * priority list of due-checks. Each check compares a stored last-update timestamp plus a period
 * with the current time, and is gated by flags such as Utils.isFendalor, the new theme and the
 * Flutter home flag. The first due item starts its sync method, which raises callingWebServices
 * and launches a task or coroutine that reports back to this object. didFinishTasks then clears
 * the flag and calls checkAndSync again, so due items run in sequence until none is left and
 * ModuleDonwloader.updateModules is called.
 */
package com.cymezo.android.apps.id2.common

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask

import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences
import com.cymezo.core.fendalor.common.FendalorServiceDelegate
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.task.CheckUserBlocked
import com.cymezo.core.fendalor.common.task.CheckUserSession
import com.cymezo.core.fendalor.common.task.PushLocationTask
import com.cymezo.core.fendalor.common.task.SincronizeDocalerts
import com.cymezo.core.fendalor.common.task.SincronizeDocalertsModulo
import com.cymezo.core.fendalor.common.task.SincronizeFavoritos
import com.cymezo.core.fendalor.common.task.SincronizeMyDocalerts
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.domain.feature_flags.FeatureFlags
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper
import com.cymezo.core.fendalor.model.db.notifications.RestNotificationsSource
import com.cymezo.core.fendalor.model.rest.RestDocalertSource
import com.cymezo.core.fendalor.repository.NotasRepository
import com.cymezo.core.fendalor.views.docalerts.SincronizeDocalertsImagenes
import com.cymezo.core.fendalor.views.docalerts.SincronizeDocalertsImagesDelegate
import com.cymezo.core.fendalor.views.download.CheckVersionDBTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The three constructor values are handed on to the tasks and to GdprHelper. Implementing
 * FendalorServiceDelegate is what lets every launched task end the current step by calling
 * didFinishTasks. KoinComponent provides the get<NotasRepository>() used by syncNotas.
 */
class SincronizeWebServices(
    private val context: Context,
    private val fendalorWS: FendalorWS,
    private val irc: FendalorRestClient
) : FendalorServiceDelegate, KoinComponent {
    /**
     * Busy flag. It is set to true when any sync method starts and cleared only in didFinishTasks.
     * While it is true, checkAndSync returns at once, so a second call made during a running step
     * does not start another sync.
     */
    private var callingWebServices = false
    /**
     * Passed as the UI delegate of SincronizeDocalertsImagenes and may be null. It is read when
     * the task is created, so it must be set before syncDocalertsImages runs to take effect.
     */
    private var imagesDelegate: SincronizeDocalertsImagesDelegate? = null
    /**
     * Declared above the init block so that it already exists when init registers the delegate,
     * because Kotlin runs property initializers and init blocks in declaration order.
     */
    private val gdprHelper: GdprHelper =
        GdprHelper(context, fendalorWS, irc)

    init {
        // Registers this instance as gdprHelper's FendalorServiceDelegate, so the helper can report
        // back through didFinishTasks.
        gdprHelper.setServiceDelegate(this)
    }

    fun setImagesDelegate(imagesDelegate: SincronizeDocalertsImagesDelegate?) {
        this.imagesDelegate = imagesDelegate
    }

    /**
     * The order of the checks is the priority order. For example, if notifications and profile are
     * both due, notifications run first. The profile sync starts on the next pass, which
     * didFinishTasks triggers.
     */
    fun checkAndSync() {
        if (!Utils.isOnline(context)) {
            LogFendalor.d(TAG, "No connection.")
            return
        }

        // Guards against starting a second sync while a task is still outstanding. Without it,
        // each didFinishTasks call and each outside call could start overlapping chains.
        if (callingWebServices) {
            LogFendalor.i(TAG, "Se está realizando otra llamada a un WS")
            return
        }

        // Any exception thrown by a check or by starting a sync is logged and swallowed here, so
        // the caller never sees it.
        try {
            if (Utils.isOnline(context)) {

                if (shouldFetchNotifications()) {
                    syncNotificaciones()
                    return
                }

                if (shouldPushLocation()) {
                    syncLocation()
                    return
                }

                if (shouldUpdatePerfil()) {
                    syncPerfil()
                    return
                }

                if (shouldPushAceptaPoliticasPrivacidad()) {
                    syncGdpr()
                    return
                }

                if (shouldUpdateUserBlocked()) {
                    syncUserBlocked()
                    return
                }

                // The notes check runs only when favourites are not due. When favourites do run,
                // notes get their turn on the following pass, because syncFavoritos has already
                // stamped its own timestamp by then.
                if (shouldFetchFavoritos()) {
                    syncFavoritos()
                    return
                } else if (shouldFetchNotas()) {
                    syncNotas()
                    return
                }

                if (shouldFetchBiblioteca()) {
                    syncBiblioteca()
                    return
                }

                if (shouldFetchKnowledgeCenters()) {
                    syncKnowledgeCenters()
                    return
                }

                if (shouldUpdateAlertas()) {
                    syncGetUpdateMyDocalerts()
                    return
                }

                if (shouldFetchMediasDocalerts()) {
                    syncDocalertsImages()
                    return
                }

                if (shouldUpdateDatabase()) {
                    syncDatabase()
                    return
                }

                if (shouldUpdateAcneDocalerts()) {
                    syncAcneDocalertsData()
                    return
                }

                if (shouldUpdateVacunasDocalerts()) {
                    syncVacunasDocalertsData()
                    return
                }

                if (shouldFetchRetos()) {
                    syncReto()
                    return
                }

                if (shouldFetchMyDocalerts()) {
                    syncMyDocalerts()
                    return
                }

                if (shouldUpdateDocalerts()) {
                    syncDocalerts()
                    return
                }

                // Reached only when no check is due. The module update is started without this
                // object as delegate, so the chain ends here until checkAndSync is called again
                // from outside.
                ModuleDonwloader.updateModules(context)
            }
        } catch (e: Exception) {
            LogFendalor.e(TAG, "Error en onResume", e)
        }
    }

    /**
     * All of these must hold: a Fendalor build, user country "MX", no new theme, Flutter home off,
     * and both stored coordinates non-zero in the "loginPrefs" preferences. The 0f default counts
     * as unset, so latitude 19.4 with longitude 0f gives false.
     */
    private fun shouldPushLocation(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (isFendalor && SettingsConstants.getCountryUser(context) == "MX"
            && !SettingsConstants.applyNewTheme(context)
            && !FeatureFlags.isFlutterHomeEnabled(context)
        ) {
            val searchPreferences: SharedPreferences =
                context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
            val latitud = searchPreferences.getFloat("latitude", 0f)
            val longitud = searchPreferences.getFloat("longitude", 0f)
            val hasLatitudAndLongitud: Boolean = latitud != 0f && longitud != 0f
            val fechaActual = System.currentTimeMillis()
            // The Long timestamp plus the Int period is computed as a Long. The comparison is
            // strict. Example: last push at 1,000,000 ms; the push is due only once now exceeds
            // 87,400,000 ms, and exactly 87,400,000 is not yet due.
            return getLastUpdateDate("lastLocationUpdate") + FETCH_PERIOD_LOCATION < fechaActual && hasLatitudAndLongitud
        }
        logMessage("shouldPushLocation > NO")
        return false
    }

    /**
     * No app-variant or theme gate applies here, so the session check runs every twelve hours in
     * every build.
     */
    private fun shouldUpdatePerfil(): Boolean {
        val fechaActual = System.currentTimeMillis()
        return getLastUpdateDate("lastCheckSession") + FETCH_PERIOD_PROFILE < fechaActual
    }

    /**
     * Needs both a pending push reported by gdprHelper and twelve hours since the last attempt.
     * syncGdpr stamps the time before pushing, so a push that leaves the flag pending is retried
     * only after another twelve hours.
     */
    private fun shouldPushAceptaPoliticasPrivacidad(): Boolean {
        if (FeatureFlags.isFlutterHomeEnabled(context)) {
            logMessage("shouldPushAceptaPoliticasPrivacidad > NO")
            return false
        }
        val fechaActual = System.currentTimeMillis()
        val lastUpdateDate =
            getLastUpdateDate("lastGdprUpdate")
        val pendingPushGdpr = gdprHelper.pendingPushGdpr()
        return pendingPushGdpr && lastUpdateDate + FETCH_PERIOD_GDPR < fechaActual
    }

    /**
     * Ungated like the profile check: every twelve hours, keyed by "lastUserBlockedUpdate".
     */
    private fun shouldUpdateUserBlocked(): Boolean {
        // Get current time in milliseconds to compare
        val fechaActual = System.currentTimeMillis()
        return getLastUpdateDate("lastUserBlockedUpdate") + FETCH_PERIOD_USER_BLOCKED < fechaActual
    }

    /**
     * Hourly, only in Fendalor builds with Flutter home off.
     */
    private fun shouldFetchFavoritos(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (isFendalor && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastFavoritesUpdate") + FETCH_PERIOD_FAVORITOS < fechaActual
        }
        logMessage("shouldFetchFavoritos > NO")
        return false
    }

    /**
     * Same gate and one-hour period as favourites, but with its own key, so the two timers advance
     * independently.
     */
    private fun shouldFetchNotas(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (isFendalor && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastNotasUpdate") + FETCH_PERIOD_NOTAS < fechaActual
        }
        logMessage("shouldFetchNotas > NO")
        return false
    }

    /**
     * Adds the new-theme gate to the Fendalor and Flutter checks. The period is one day.
     */
    private fun shouldFetchBiblioteca(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (isFendalor && !SettingsConstants.applyNewTheme(context) && !FeatureFlags.isFlutterHomeEnabled(
                context
            )
        ) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastBibliotecaUpdate") + FETCH_PERIOD_ONE_DAY < fechaActual
        }
        logMessage("shouldFetchBiblioteca > NO")
        return false
    }

    /**
     * Two-day period, stored under "lastAppsUpdate". syncKnowledgeCenters stamps that same key.
     */
    private fun shouldFetchKnowledgeCenters(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (isFendalor && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastAppsUpdate") + FETCH_PERIOD_APPS < fechaActual
        }
        logMessage("shouldFetchKnowledgeCenters > NO")
        return false
    }

    /**
     * Not gated by Utils.isFendalor, only by the theme and Flutter flags. The generic key
     * "lastUpdate" is shared with syncGetUpdateMyDocalerts.
     */
    private fun shouldUpdateAlertas(): Boolean {
        val applyNewTheme = SettingsConstants.applyNewTheme(context)
        if (!applyNewTheme && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastUpdate") + FETCH_PERIOD_ALERTAS < fechaActual
        }
        logMessage("shouldUpdateAlertas > NO")
        return false
    }

    /**
     * Same theme and Flutter gate as the alerts check, with a two-day period under
     * "lastUpdateDocalertsMedias".
     */
    private fun shouldFetchMediasDocalerts(): Boolean {
        val applyNewTheme = SettingsConstants.applyNewTheme(context)
        if (!applyNewTheme && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastUpdateDocalertsMedias") + FETCH_PERIOD_IMAGENES < fechaActual
        }
        logMessage("shouldFetchMediasDocalerts > NO")
        return false
    }

    private fun shouldUpdateDatabase(): Boolean {
        // Get current time in milliseconds to compare
        val fechaActual = System.currentTimeMillis()
        val lastUpdate = SettingsConstants.getLastCheckDDBB(context)
        return false
    }

    /**
     * Needs a Fendalor build, an access-zone code for "acne" exactly equal to 1, and a day since
     * "lastDocalertsAcneUpdate". Any other code value keeps this item off.
     */
    private fun shouldUpdateAcneDocalerts(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (!isFendalor) {
            logMessage("shouldUpdateAcneDocalerts > NO")
            return false
        }
        // Get current time in milliseconds to compare
        val fechaActual = System.currentTimeMillis()
        val lastAcneUpdate =
            getLastUpdateDate("lastDocalertsAcneUpdate")

        return SettingsConstants.getAccesoZonaCodigo(context, "acne") == 1 && (lastAcneUpdate + FETCH_PERIOD_ONE_DAY < fechaActual)

    }

    /**
     * Module enablement is read through a fresh VacunasPreferences instance on each check. The
     * period is one day.
     */
    private fun shouldUpdateVacunasDocalerts(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (!isFendalor) {
            logMessage("shouldUpdateVacunasDocalerts > NO")
            return false
        }
        // Get current time in milliseconds to compare
        val fechaActual = System.currentTimeMillis()
        val lastVacunasUpdate = getLastUpdateDate(
            "lastDocalertsVacunasUpdate"
        )
        return VacunasPreferences().isModuleEnabled(context) && lastVacunasUpdate + FETCH_PERIOD_ONE_DAY < fechaActual
    }

    /**
     * Daily, for Fendalor builds with Flutter home off, keyed by "lastRetosUpdate".
     */
    private fun shouldFetchRetos(): Boolean {
        val isFendalor = Utils.isFendalor(context)

        if (isFendalor && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastRetosUpdate") + FETCH_PERIOD_RETO < fechaActual
        }
        logMessage("shouldFetchRetos > NO")
        return false
    }

    /**
     * Daily, gated only by the theme and Flutter flags, not by the build.
     */
    private fun shouldFetchMyDocalerts(): Boolean {
        val applyNewTheme =
            SettingsConstants.applyNewTheme(context)
        if (!applyNewTheme && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastMyDocalertsUpdate") + FETCH_PERIOD_ONE_DAY < fechaActual
        }
        logMessage("shouldFetchMyDocalerts > NO")
        return false
    }

    /**
     * Daily, for Fendalor builds with Flutter home off. This is the last check before the module
     * update.
     */
    private fun shouldUpdateDocalerts(): Boolean {
        val isFendalor = Utils.isFendalor(context)
        if (isFendalor && !FeatureFlags.isFlutterHomeEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate("lastDocalertsUpdate") + FETCH_PERIOD_ONE_DAY < fechaActual
        }
        logMessage("shouldUpdateDocalerts > NO")
        return false
    }

    /**
     * Highest priority. It needs the notifications inbox enabled, Flutter home off, and twelve
     * hours since "lastNotificacionesUpdate".
     */
    private fun shouldFetchNotifications(): Boolean {
        val mainFrameEnabled = FeatureFlags.isFlutterHomeEnabled(context)
        if (!mainFrameEnabled && NotificationsHelper.buzonNotificacionesEnabled(context)) {
            // Get current time in milliseconds to compare
            val fechaActual = System.currentTimeMillis()
            return getLastUpdateDate(
                "lastNotificacionesUpdate"
            ) + FETCH_PERIOD_NOTIFICATIONS < fechaActual
        }
        logMessage("shouldUpdateDocalerts > NO")
        return false
    }

    /* ------ Sincronización de información ------ */

    private fun syncPerfil() {
        // The timestamp is written before the task starts. That way the check already reads as not
        // due on the pass that didFinishTasks triggers; stamping only after completion would
        // restart the same sync straight away.
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncPerfil")
        setLastUpdateDate("lastCheckSession")
        try {
            CheckUserSession(context).apply {
                setDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR syncPerfil")
        }
    }

    /**
     * The request goes through RestDocalertSource using the shared irc and fendalorWS. Its
     * completion comes back through the delegate set here.
     */
    private fun syncGetUpdateMyDocalerts() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncGetUpdateMyDocalerts")
        setLastUpdateDate("lastUpdate")
        try {
            RestDocalertSource(context, irc, fendalorWS).apply {
                setDelegate(this@SincronizeWebServices)
                doRestDocalertRequestAsync()
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "syncGetUpdateMyDocalerts")
        }
    }

    private fun syncDatabase() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncDatabase")
        SettingsConstants.setLastCheckDDBB(context)
        try {
            CheckVersionDBTask(context).apply {
                setDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR syncDatabase")
        }
    }

    /**
     * Public, so outside callers can start the image download directly. It still raises
     * callingWebServices, so checkAndSync stays idle until the task reports through
     * didFinishTasks.
     */
    fun syncDocalertsImages() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncDocalertsImages")
        try {
            SincronizeDocalertsImagenes(context).apply {
                setDelegate(imagesDelegate)
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "Error al descargar las imagenes de las docalerts.")
        }
    }

    /**
     * Stamps "lastMyDocalertsUpdate" first, then runs the task on the thread pool executor with
     * this object as service delegate.
     */
    private fun syncMyDocalerts() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncMyDocalerts")
        setLastUpdateDate("lastMyDocalertsUpdate")
        try {
            SincronizeMyDocalerts(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncMyDocalerts")
        }
    }

    /**
     * Stamps "lastDocalertsUpdate" first, then runs the task on the thread pool executor with this
     * object as service delegate.
     */
    private fun syncDocalerts() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncDocalerts")
        setLastUpdateDate("lastDocalertsUpdate")
        try {
            SincronizeDocalerts(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncDocalerts")
        }
    }

    /**
     * The task receives true as its execute argument. It reports back through setServiceDelegate
     * like the other tasks.
     */
    private fun syncFavoritos() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncFavoritos")
        setLastUpdateDate("lastFavoritesUpdate")
        try {
            SincronizeFavoritos(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncFavoritos")
        }
    }

    /**
     * Works like the other sync methods, except that the work runs in a coroutine instead of an
     * AsyncTask. That coroutine must end the step itself by calling didFinishTasks.
     */
    private fun syncNotas() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncNotas")
        setLastUpdateDate("lastNotasUpdate")

        // launch without a dispatcher runs on Dispatchers.Default, so the repository is resolved
        // from Koin and fetchAndSaveNotes runs off the main thread.
        GlobalScope.launch {
            try {
                val notasRepository = get<NotasRepository>()
                notasRepository.fetchAndSaveNotes()
            } catch (e: Exception) {
                LogFendalor.w(TAG, "ERROR en syncNotas", e)
                // Completion is posted to Dispatchers.Main, so the next checkAndSync pass runs on
                // the main thread, as it does after the other tasks.
                GlobalScope.launch(Dispatchers.Main) {
                    didFinishTasks()
                }
                // Leaves the coroutine so that the success block below does not call
                // didFinishTasks a second time.
                return@launch
            }
            // Only reached after a successful fetch. It posts the single didFinishTasks call for
            // this path.
            try {
                LogFendalor.i(TAG, "Finished syncing notes")
                GlobalScope.launch(Dispatchers.Main) {
                    didFinishTasks()
                }
            } catch (e: Exception) {
                LogFendalor.w(TAG, "ERROR en syncNotas", e)
            }
        }
    }

    /**
     * Stamps "lastBibliotecaUpdate", then runs SincronizeBibliotecaTask with this object as
     * service delegate.
     */
    private fun syncBiblioteca() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncBiblioteca")
        setLastUpdateDate("lastBibliotecaUpdate")
        try {
            SincronizeBibliotecaTask(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncBiblioteca")
        }
    }

    /**
     * Stamps "lastAppsUpdate", which matches the key read by shouldFetchKnowledgeCenters.
     */
    private fun syncKnowledgeCenters() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncKnowledgeCenters")
        setLastUpdateDate("lastAppsUpdate")
        try {
            SincronizeApps(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncKnowledgeCenters")
        }
    }

    /**
     * The same SincronizeDocalertsModulo task serves several modules. The string passed to the
     * executor selects "acne" here, and the timestamp key is specific to acne.
     */
    private fun syncAcneDocalertsData() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncAcneDocalertsData")
        setLastUpdateDate("lastDocalertsAcneUpdate")
        try {
            SincronizeDocalertsModulo(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "acne")
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncAcneDocalertsData")
        }
    }

    /**
     * The same task class as the acne sync, with "modulo_vacunas" as the argument and its own
     * timestamp key.
     */
    private fun syncVacunasDocalertsData() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncVacunasDocalertsData")
        setLastUpdateDate("lastDocalertsVacunasUpdate")
        try {
            SincronizeDocalertsModulo(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "modulo_vacunas")
            }

        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncVacunasDocalertsData")
        }
    }

    /**
     * Stamps "lastRetosUpdate", then runs SincronizeChallengesTask with this object as service
     * delegate.
     */
    private fun syncReto() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncReto")
        setLastUpdateDate("lastRetosUpdate")
        try {
            SincronizeChallengesTask(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncReto")
        }
    }

    /**
     * Stamps before the push. A failed push therefore waits a full day before the location check
     * becomes due again.
     */
    private fun syncLocation() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncLocation")
        setLastUpdateDate("lastLocationUpdate")
        try {
            PushLocationTask(context).apply {
                setServiceDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en location")
        }
    }

    /**
     * No task object is created here. Completion arrives through didFinishTasks because the init
     * block registered this instance as gdprHelper's delegate.
     */
    private fun syncGdpr() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncGdpr")
        setLastUpdateDate("lastGdprUpdate")
        try {
            this.gdprHelper.pushPoliticasPrivacidadAceptadas()
        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncGdpr")
        }
    }

    /**
     * Stamps "lastUserBlockedUpdate", then runs CheckUserBlocked with this object as delegate via
     * setDelegate.
     */
    private fun syncUserBlocked() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncUserBlocked")
        setLastUpdateDate("lastUserBlockedUpdate")
        try {
            CheckUserBlocked(context).apply {
                setDelegate(this@SincronizeWebServices)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncUserBlocked")
        }
    }

    /**
     * Stamps "lastNotificacionesUpdate", then starts the asynchronous request with "0" as its
     * argument and this object as delegate.
     */
    private fun syncNotificaciones() {
        this.callingWebServices = true
        LogFendalor.i(TAG, "syncNotificaciones")
        setLastUpdateDate("lastNotificacionesUpdate")
        try {
            RestNotificationsSource(context).apply {
                setDelegate(this@SincronizeWebServices)
                doRestNotificacionesRequestAsync("0")
            }

        } catch (e: Exception) {
            LogFendalor.w(TAG, "ERROR en syncUserBlocked")
        }
    }

    /* ---------- Utils ---------- */

    /**
     * Wrapper of the static SettingsConstants.getLastUpdateDate
     */
    private fun getLastUpdateDate(prefsName: String): Long {
        return SettingsConstants.getLastUpdateDate(context, prefsName)
    }

    /**
     * Wrapper of the static SettingsConstants.setLastUpdateDate
     */
    private fun setLastUpdateDate(prefsName: String) {
        // Each check and its sync method must use exactly the same prefsName. With any other
        // spelling, the check would read a timestamp that is never advanced.
        SettingsConstants.setLastUpdateDate(context, prefsName)
    }

    private fun logMessage(message: String) {
        LogFendalor.d(TAG, message)
    }

    /**
     * The flag must be cleared before checkAndSync runs; in the reverse order checkAndSync would
     * see itself as busy and the chain would stop.
     */
    override fun didFinishTasks() {
        this.callingWebServices = false
        checkAndSync()
    }

    /**
     * Periods are in milliseconds and declared as Int. For example, 43200000 = 12 × 60 × 60 ×
     * 1000. Each one is added to a Long timestamp, so the sum is computed as a Long.
     */
    companion object {
        private const val TAG = "SincronizeWebServices"
        const val FETCH_PERIOD_NOTIFICATIONS = 43200000 // Twelve hours
        const val FETCH_PERIOD_LOCATION = 86400000 // One day
        const val FETCH_PERIOD_PROFILE = 43200000 // Twelve hours
        const val FETCH_PERIOD_GDPR = 43200000 // Twelve hours
        const val FETCH_PERIOD_USER_BLOCKED = 43200000 // Twelve hours
        const val FETCH_PERIOD_FAVORITOS = 3600000 // One hour
        const val FETCH_PERIOD_NOTAS = 3600000 // One hour
        const val FETCH_PERIOD_DATABASE_VERSION = 43200000 // Twelve hours
        const val FETCH_PERIOD_ONE_DAY = 86400000 // One day
        const val FETCH_PERIOD_APPS = 172800000 // Two days
        const val FETCH_PERIOD_IMAGENES = 172800000 // Two days
        const val FETCH_PERIOD_ALERTAS = 86400000 // One day
        const val FETCH_PERIOD_RETO = 86400000 // One day
    }
}
