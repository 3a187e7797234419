package com.cymezo.android.apps.id2

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.cymezo.android.apps.id2.di.app_module
import com.cymezo.android.apps.id2.ui.sponsorscreen.SponsorScreenLaunchHelper
import com.cymezo.android.apps.fendalor.acne.AcnePreferences
import com.cymezo.android.apps.fendalor.acne.download.DownloadAcneProcessService
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences
import com.cymezo.android.apps.fendalor.gtam.download.DownloadGtamProcessService
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences
import com.cymezo.android.apps.fendalor.vacunas.download.DownloadVacunasProcessService
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.di.coreModule
import com.cymezo.core.fendalor.domain.didomi.DidomiUser
import com.cymezo.core.fendalor.domain.feature_flags.FeatureFlags
import com.cymezo.core.fendalor.model.db.modulos.ModuleConfiguration
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.cymezo.core.fendalor.tools.CoreApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fendalor.uicomponents.share.ApplicationWithCurrentActivity
import com.fendalor.uicomponents.uiModule
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * [MainApplication] actúa como el punto de entrada de la aplicación y se encarga de inicializar
 * las dependencias globales y las configuraciones al iniciar la app.
 *
 * Funcionalidades principales:
 * - Detectar cuando la aplicación pasa a primer plano para mostrar pantallas de patrocinio (usando [SponsorScreenLaunchHelper]).
 * - Inicializar Firebase Remote Config para manejar parámetros de configuración remota con valores por defecto.
 * - Configurar Koin para la inyección de dependencias.
 * - Configurar la base de datos y registrar las configuraciones de descarga de módulos (como Vacunas, Gtam y Acne).
 * - Inicializar servicios como PRDownloader y SentryAndroid (si está habilitado).
 *
 * Esta clase extiende [CoreApp] e implementa [LifecycleEventObserver] para observar el ciclo de vida de la aplicación,
 * y [ApplicationWithCurrentActivity] para facilitar el acceso a la actividad actual.
 */
class MainApplication : CoreApp(), LifecycleEventObserver, ApplicationWithCurrentActivity {
    /**
     * Proveedor remoto de configuración, utilizado para manejar datos dinámicos de la app.
     */
    var firebaseRemoteConfig: FirebaseRemoteConfig? = null
        private set

    /**
     * Último fragmento GTAM mostrado, si aplica.
     */
    var lastGTAMFragment: Fragment? = null

    /**
     * Gestor de los callbacks de ciclo de vida de las actividades, que permite rastrear
     * la actividad actual y realizar acciones específicas como la pantalla de patrocinio.
     */
    private val activityLifecycleCallbacks = MainApplicationActivityLifecycleCallbacks()

    /**
     * Configura los ajustes fundamentales de la aplicación y sus dependencias principales,
     * incluyendo la detección de país, configuración de módulos y base de datos.
     */
    fun initCore() {
        // The country is read once per process start. It is copied into each module configuration
        // and into that module's preferences object.
        val country = SettingsConstants.getCountryUser(this)

        // Configuración para el módulo de Vacunas
        val vacunasModuleConfiguration = ModuleConfiguration().apply {
            flagAccesoAlModulo = "modulo_vacunas"
            preferenciasModulo = VacunasPreferences()
            preferenciaUltimoUpdate = "lastVacunasModuloUpdate"
            servicioDownload = DownloadVacunasProcessService::class.java
            this.country = country
            preferenciasModulo.country = country
        }

        // Configuración para el módulo Gtam
        val gtamModuleConfiguration = ModuleConfiguration().apply {
            flagAccesoAlModulo = "gtam"
            preferenciasModulo = GtamPreferences()
            preferenciaUltimoUpdate = "lastGtamModuloUpdate"
            servicioDownload = DownloadGtamProcessService::class.java
            this.country = country
            preferenciasModulo.country = country
        }

        // Configuración para el módulo Acne
        val acneModuleConfiguration = ModuleConfiguration().apply {
            flagAccesoAlModulo = "acne"
            preferenciasModulo = AcnePreferences()
            preferenciaUltimoUpdate = "lastAcneModuloUpdate"
            servicioDownload = DownloadAcneProcessService::class.java
            this.country = country
            preferenciasModulo.country = country
        }

        // Asociar configuraciones con el manejador de descargas
        ModuleDonwloader.modulesConfigurations =
            arrayOf(vacunasModuleConfiguration, gtamModuleConfiguration, acneModuleConfiguration)

        // Habilitar Sentry
        LogFendalor.enableSentry()
        // This flag is reset on every process start, so a true value lasts only until the next
        // launch.
        SettingsConstants.setRestartingAppFromUpgrade(applicationContext, false)

        // Inicializar base de datos
        AppDatabase(this)
    }

    /**
     * Configura Firebase Remote Config para parámetros dinámicos de la aplicación.
     */
    private fun initRemoteConfig() {
        // firebaseRemoteConfig is null until this assignment, and every !! below relies on it.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Configuración de ajustes de Remote Config
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()

        // These are the default settings. Neither this call nor setDefaultsAsync is awaited before
        // the fetch.
        firebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)

        // Valores por defecto desde archivo XML
        firebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)

        // Obtener parámetros remotos (caché de 12 horas)
        firebaseRemoteConfig!!.fetch(
            43200L
        ).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Values are activated only on success. On failure, reads keep returning the
                // previously activated values or the XML defaults. The 43200 seconds is the
                // minimum fetch interval: a fetch within 12 hours of the last one is served from
                // cache.
                firebaseRemoteConfig!!.activate()
                LogFendalor.d(TAG, "[Firebase Remote Config] Fetched successfully!!!")
            } else {
                LogFendalor.w(TAG, "[Firebase Remote Config] Problem fetching data!!!")
            }
        }
    }

    /**
     * Se ejecuta al iniciar la aplicación, configurando todas las dependencias y componentes necesarios.
     */
    override fun onCreate() {
        // AppStartMetrics.onApplicationCreate runs before super.onCreate and
        // onApplicationPostCreate runs at the end, so everything in between counts toward the app
        // start time Sentry measures. Work added anywhere in this method adds to that figure.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()

        // appContext stays null until this line runs, and this is the only place it is set.
        appContext = applicationContext // Guardar contexto global

        // Remote Config is requested first, but its values arrive asynchronously. The steps below
        // therefore see only previously activated values or the XML defaults.
        initRemoteConfig() // Configuración de Remote Config
        initCore() // Configuración principal
        initSentry() // Configuración de Sentry
        FeatureFlags.initialize(applicationContext)
        DidomiUser.initialize(applicationContext)

        // Inicializar PRDownloader con base de datos habilitada
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .build()
        // With the database enabled, PRDownloader stores download progress, so interrupted
        // downloads can resume after the process restarts.
        PRDownloader.initialize(applicationContext, config)

        // Registrar callbacks para el ciclo de vida de actividades
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        // Observar el ciclo de vida del proceso completo
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Configurar Koin para inyección de dependencias
        startKoin {
            // Koin starts after every other step in this method. None of the calls above can
            // obtain dependencies from these modules through Koin.
            androidContext(this@MainApplication)
            modules(listOf(coreModule, uiModule, app_module))
        }

        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * Inicializa Sentry para monitoreo de errores, con un DSN distinto para fendaLor Pediátrico.
     */
    private fun initSentry() {
        // Pediatric builds report to a different DSN than all other builds.
        val sentryKey = if (Utils.isFendalorPediatrico(this)) {
            "https://SENTRY_PUBLIC_KEY_PEDIATRICO@o0.ingest.sentry.io/1"
        } else {
            "https://SENTRY_PUBLIC_KEY_DEFAULT@o0.ingest.sentry.io/2"
        }
        if (sentryKey.isEmpty()) {
            // Sin DSN no se inicializa Sentry
            return
        } else {
            LogFendalor.d(TAG, "Inicializando SENTRY..")
        }

        SentryAndroid.init(this) { options ->
            options.dsn = sentryKey
            // Every build gets the same options: debug logging, screenshots and user-interaction
            // tracing are off, and the environment is always production.
            options.isDebug = false
            options.setAttachScreenshot(false)
            options.isEnableUserInteractionTracing = false
            options.environment = "production"
        }
    }

    /**
     * Detecta el evento "ON_RESUME" para notificaciones y pantallas de patrocinio,
     * y "ON_STOP" para registrar la última actividad.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ProcessLifecycleOwner sends ON_RESUME when the first activity resumes after the app was
        // in the background, not on each switch between activities. Notifications are fetched at
        // that moment.
        if (event == Lifecycle.Event.ON_RESUME) {
            // Obtener notificaciones al reanudar
            NotificationsHelper.fetchNotificaciones(this, "2")

            // Mostrar pantalla de patrocinio si aplica
            currentActivity?.let {
                // This is skipped while no activity has resumed yet.
                SponsorScreenLaunchHelper.launchSponsorScreenIfAppropriate(it)
            }
        }
        // Update last activity time when app goes to background
        if (event == Lifecycle.Event.ON_STOP) {
            // ON_STOP arrives only after the last visible activity has stopped, so this records
            // when the whole app left the foreground.
            SponsorScreenLaunchHelper.updateLastActivityTime()
        }
    }

    /**
     * Proporciona acceso a la actividad actual.
     */
    override fun getCurrentActivity(): Activity? {
        // This is the last resumed activity, which may already be paused or finished.
        return activityLifecycleCallbacks.currentActivity
    }

    companion object {
        private const val TAG = "MainApplication"

        /**
         * Null until onCreate runs, and writable only from MainApplication.
         */
        var appContext: Context? = null
            private set
    }
}
