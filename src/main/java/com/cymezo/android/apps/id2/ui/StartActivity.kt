/*
 * Acts as the app's launch screen: it holds the system splash screen on display, creates the
 * notification channel, and on each resume configures the downloadable modules before choosing
 * where to go next. Module setup runs inside the block passed to renameDb, and
 * continueWithStartFlow is called last in that block, so navigation waits until the modules and
 * the topic viewer are set up. Saved login credentials decide the route: without them the Flutter
 * "/welcome" route is opened; with them analytics, Sentry tagging, syncs and the sponsor screen
 * are set up. Both routes finish this activity.
 */
package com.cymezo.android.apps.id2.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.enums.VT_CONTEXTOS
import com.cymezo.android.apps.fendalor.acne.AcnePreferences
import com.cymezo.android.apps.fendalor.acne.download.DownloadAcneProcessService
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences
import com.cymezo.android.apps.fendalor.gtam.download.DownloadGtamProcessService
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences
import com.cymezo.android.apps.fendalor.vacunas.download.DownloadVacunasProcessService
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.model.db.modulos.ModuleConfiguration
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.tools.FendalorActivity
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasConfig

import io.sentry.Sentry

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.EnumSet

class StartActivity : FendalorActivity() {

    val TAG: String = "StartActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keep-on-screen condition is always true, so the splash stays up until this activity
        // finishes or another screen covers it.
        installSplashScreen().setKeepOnScreenCondition{true}
        // Runs in onCreate, so once per activity instance; calling createNotificationChannel again
        // with an existing id does not recreate the channel.
        createChannel()

    }


    /**
     * Because this runs in onResume, coming back to the activity repeats the whole setup and the
     * start-flow decision.
     */
    override fun onResume() {
        super.onResume()

        // Configuración de los módulos descargables y continuación del arranque
        renameDb {
            // The same country is copied into each module config and into its preferences object,
            // so the two stay in step.
            val countryUser = SettingsConstants.getCountryUser(this)

            // The three configs differ only in access flag, preferences class, last-update
            // preference key and download service.
            val configModVacunas = ModuleConfiguration()
            configModVacunas.flagAccesoAlModulo = "modulo_vacunas"
            configModVacunas.preferenciasModulo = VacunasPreferences()
            configModVacunas.preferenciaUltimoUpdate = "lastVacunasModuloUpdate"
            configModVacunas.servicioDownload = DownloadVacunasProcessService::class.java
            configModVacunas.country = countryUser
            configModVacunas.preferenciasModulo.country = countryUser

            val configModGtam = ModuleConfiguration()
            configModGtam.flagAccesoAlModulo = "gtam"
            configModGtam.preferenciasModulo = GtamPreferences()
            configModGtam.preferenciaUltimoUpdate = "lastGtamModuloUpdate"
            configModGtam.servicioDownload = DownloadGtamProcessService::class.java
            configModGtam.country = countryUser
            configModGtam.preferenciasModulo.country = countryUser

            val configModAcne = ModuleConfiguration()
            configModAcne.flagAccesoAlModulo = "acne"
            configModAcne.preferenciasModulo = AcnePreferences()
            configModAcne.preferenciaUltimoUpdate = "lastAcneModuloUpdate"
            configModAcne.servicioDownload = DownloadAcneProcessService::class.java
            configModAcne.country = countryUser
            configModAcne.preferenciasModulo.country = countryUser

            // Assigning the array replaces any earlier one, so repeated resumes never add
            // duplicate modules; the order is vaccines, gtam, acne.
            ModuleDonwloader.modulesConfigurations = arrayOf(configModVacunas, configModGtam, configModAcne)

            // EnumSet.allOf gathers every VT_CONTEXTOS constant, which must therefore be a
            // ContextoVisorTemas, so each context is registered.
            VisorTemasConfig.inicializar(applicationContext, ArrayList<ContextoVisorTemas>(EnumSet.allOf(VT_CONTEXTOS::class.java)))

            // Only the GTAM and VACUNAS preferences are given a viewer context here; acne gets
            // none.
            GtamPreferences.setContextoVisor(VT_CONTEXTOS.GTAM)
            VacunasPreferences.setContextoVisor(VT_CONTEXTOS.VACUNAS)

            continueWithStartFlow()

        }
    }


    private fun continueWithStartFlow() {
        LogFendalor.d(TAG, "Continue with start flow")

        val mSettings = getSharedPreferences("loginPrefs", MODE_PRIVATE)
        val nombreUsuario = mSettings.getString("username", null)
        val password = mSettings.getString("password", null)


        // Missing either the username or the password sends the user to welcome; empty strings
        // still count as present.
        if (nombreUsuario == null || password == null) {
            // The coroutine is not tied to this activity's lifecycle; finish runs after
            // launchFlutterActivity returns.
            GlobalScope.launch {
                FlutterBridge.singleton.launchFlutterActivity(
                    this@StartActivity,
                    "/welcome"
                )
                finish()
            }
        } else {

            SettingsConstants.initAnalitycsUser(this)
            val savedVersionDb = getSharedPreferences("versionPrefs", MODE_PRIVATE)

            // Etiquetamos en Sentry la versión de la base de datos.
            Sentry.configureScope { scope ->
                scope.setTag("db_version", savedVersionDb.getString("savedVersionDb","")!!)
            }

            // The "ES" default is written only when no country is stored, and commit writes it
            // synchronously before syncs are scheduled.
            if (mSettings.getString("country_user", null) == null){
                val settingPrefs = mSettings.edit()
                settingPrefs.putString("country_user", "ES")
                settingPrefs.commit()
            }

            // Sync scheduling and the sponsor screen happen only on the logged-in route.
            schedulers.scheduleSyncs(true)
            navigation.goSponsorActivity()
            finish()
        }
    }

    /**
     * Builds the current channel with low importance, badges and public lock-screen visibility,
     * then removes the previous channel id.
     */
    private fun createChannel() {
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = getString(R.string.start_activity_inbox_notifications)
        val description = ""
        val importance = NotificationManager.IMPORTANCE_LOW

        val mChannel = NotificationChannel("fendalor_notification_channel_2", name, importance)
        mChannel.description = description
        mChannel.setShowBadge(true)
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        mNotificationManager.createNotificationChannel(mChannel)

        // Eliminamos el canal antiguo si existe
        try {
            // A failure here is only logged as a warning, so startup continues.
            mNotificationManager.deleteNotificationChannel("fendalor_notification_channel")
        } catch (e: Exception) {
            LogFendalor.w(TAG, "Error al eliminar el canal de notificaciones: fendalor_notification_channel")
        }
    }

}
