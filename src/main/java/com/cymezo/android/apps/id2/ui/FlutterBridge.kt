/*
 * Connects native Android screens with Flutter engines: it creates engines, stores them in
 * FlutterEngineCache under string IDs, keeps a pool of pre-started engines, and answers the calls
 * Dart makes over the "fendalor.com/native" MethodChannel. getFlutterEngine hands out a pooled
 * engine that is re-routed, or creates a new one whose ID is returned only after Dart sends
 * "ready". launchFlutterActivity and the Composable then host that engine in a full-screen
 * activity or an embedded fragment. The engine lists, route map and listener maps are shared state
 * keyed by engine ID, and disposeOfFlutterEngine clears one engine's entries from them.
 */
package com.cymezo.android.apps.id2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import androidx.lifecycle.Observer
import com.cymezo.android.apps.fendalor.acne.AcnePreferences
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.common.settings.AppVersionChecker
import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.didomi.DidomiUser
import com.cymezo.core.fendalor.domain.feature_flags.FeatureFlags
import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.domain.use_cases.profile.CheckDBVersionUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCase
import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSource
import com.cymezo.core.fendalor.model.entities.user.ItemLoginUser
import com.cymezo.core.fendalor.model.entities.user.LoginResponse
import com.cymezo.core.fendalor.repository.LoginRepository
import com.cymezo.core.fendalor.views.config.ProfileScreenViewModel
import com.cymezo.core.fendalor.workers.WorkerSchedulers
import com.google.gson.Gson
import com.fendalor.uicomponents.share.findActivity
import com.fendalor.uicomponents.theme_compose.LightModeSettings
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Cookie
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Holds all engine bookkeeping, so callers are expected to share one instance through the
 * companion's singleton. Koin dependencies use `by inject()`, so each one is resolved on first use
 * rather than at construction.
 */
class FlutterBridge : KoinComponent {
  private val loginRepository: LoginRepository by inject()
  private val profileRepository: IProfileRepository by inject()
  internal val historicoBuscadorDataSource: HistoricoBuscadorDataSource by inject()
  private val profileScreenViewModel: ProfileScreenViewModel by inject()
  private val moduleChecker: AppVersionChecker by inject()
  internal val workerSchedulers: WorkerSchedulers by inject()
  internal val checkDBVersionUseCase: CheckDBVersionUseCase by inject()
  private val logOutUseCase: LogOutUseCase by inject()

  /**
   * IDs that global events are broadcast to, both by sendGlobalFlutterEvent and by the
   * "sendGlobalFlutterEvent" channel call. disposeOfFlutterEngine removes an ID from it.
   */
  internal val activeEngines = mutableListOf<String>()
  /**
   * Engines started ahead of time with route "/". getFlutterEngine takes them first-in first-out,
   * and warmupEnginePool adds to it only while it is empty.
   */
  private val warmedUpEnginesPool = mutableListOf<String>()
  /**
   * Per engine, a function that unregisters its theme listener. disposeOfFlutterEngine calls it
   * and expects an entry for every engine it disposes.
   */
  internal val themeChangeListenerUnregisterFns: MutableMap<String, () -> Unit> =
    mutableMapOf()
  /**
   * Per engine, the observer registered on FlutterEventFromCoreManager.liveData. It is kept here
   * so dispose can pass the same instance to removeObserver.
   */
  internal val flutterEventFromCoreObservers: MutableMap<String, Observer<Pair<String, Any?>>> =
    mutableMapOf()
  /**
   * Last route assigned to each engine. It is set on creation and again when a pooled engine is
   * reused, and it is removed on dispose.
   */
  private val lastSentRoute = mutableMapOf<String, String>()

  /**
   * Builds a new MethodChannel object on every call. Both sides use the same name on the engine's
   * messenger, so the handler set in createNewFlutterEngine receives Dart's calls and
   * invokeFlutterMethod can talk back on it.
   */
  private fun getMethodChannel(flutterEngine: FlutterEngine): MethodChannel =
    MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "fendalor.com/native")

  /**
   * One handler is built per engine. engineID lets broadcasts skip the sender, and onEngineReady
   * runs when Dart calls "ready". Every branch replies exactly once. Branches that launch
   * background work reply right away, before that work ends, except listRecentSearches,
   * forceBackgroundUpdate and checkForUpdates, which hand `result` to the coroutine so the reply
   * comes later.
   */
  private fun getMethodCallHandler(context: Context, engineID: String, onEngineReady: () -> Unit) =
    MethodChannel.MethodCallHandler { call, result ->
      when (call.method) {
        "ready" -> {
          // For engines from createNewFlutterEngine this is what lets the suspended creation
          // finish.
          onEngineReady()
          result.success(null)
        }

        "openFullscreenFlutter" ->
          GlobalScope.launch {
            launchFlutterRoute(this@FlutterBridge, context, call)
          }.also { result.success(null) }

        "removeRecentSearch" -> {
          // Null when the key is absent; the map's value types are not checked.
          val searchResultRaw = call.argument<Map<String, Any>>("searchResult")
          if (searchResultRaw == null) {
            result.error("400", "Missing arguments: searchResult", null)
          } else {
            GlobalScope.launch {
              removeLocalSearch(this@FlutterBridge, context, searchResultRaw)
            }.also { result.success(null) }
          }
        }

        "listRecentSearches" -> {
          // The list may hold any element type; only strings are kept, so ["drug", 3] becomes
          // ["drug"].
          val searchTypes = call.argument<List<*>>("types")
          if (searchTypes == null) {
            result.error("400", "Missing arguments: types", null)
          } else {
            GlobalScope.launch {
              // No reply is sent here; fetchLocalSearchResults receives `result` and must answer
              // it.
              fetchLocalSearchResults(this@FlutterBridge, context, searchTypes.filterIsInstance<String>(), result)
            }
          }
        }

        "clearRecentSearches" -> {
          // The reply is sent before the deletion has finished.
          GlobalScope.launch { removeAllLocalSearches(this@FlutterBridge) }
          result.success(null)
        }

        "listInstallInfo" -> {
          // Modules appear only when enabled. With just "acne" enabled, the keys are app,
          // database, acne, tools, last_update and default_app.
          result.success(
            mutableMapOf<String, Any>().apply {
              put("app", mapOf("version" to moduleChecker.appVersionCodeAndName))
              put(
                "database",
                mapOf(
                  "version" to moduleChecker.getSavedVersionDB(),
                  "installDate" to moduleChecker.lastDBUpdate,
                ),
              )
              if (moduleChecker.isModuleEnabled("modulo_vacunas")) {
                put(
                  "modulo_vacunas",
                  mapOf(
                    "version" to
                      moduleChecker.getVersionDB(
                        VacunasPreferences.VACUNAS_PREFERENCES,
                      ),
                  ),
                )
              }
              if (moduleChecker.isModuleEnabled("acne")) {
                put(
                  "acne",
                  mapOf("version" to moduleChecker.getVersionDB(AcnePreferences.ACNE_PREFERENCES)),
                )
              }
              if (moduleChecker.isModuleEnabled("gtam")) {
                put(
                  "gtam",
                  mapOf("version" to moduleChecker.getVersionDB(GtamPreferences.GTAM_PREFERENCES)),
                )
              }
              put(
                "tools",
                mapOf("version" to moduleChecker.versionHerramienta),
              )
              put(
                "last_update",
                mapOf("installDate" to moduleChecker.lastDBUpdate),
              )
              put(
                "default_app",
                mapOf(
                  "version" to "2.8.4", // TODO make not hardcoded
                ),
              )
            },
          )
        }

        "getCookies" -> result.success(getCookies())

        "getDrugsDatabasePath" -> result.success(getDrugsDatabasePath(context))

        "signIn" -> {
          // Both arguments are required; if either is missing nothing is parsed and the reply is a
          // "400" error.
          val body = call.argument<String>("body")
          val password = call.argument<String>("password")

          if (body != null && password != null) {
            // The body is a JSON login response. The `!!` makes this call throw if Gson returns
            // null.
            val user = Gson().fromJson(body, LoginResponse::class.java)!!

            loginRepository.processLoginOrRegisterResponse(user, password)
            result.success(null)
          } else {
            result.error("400", "Missing body or password", null)
          }
        }

        "signOut" -> {
          // Sign-out goes through the profile view model, and the reply does not wait for its
          // outcome.
          profileScreenViewModel.logOut()
          result.success(null)
        }

        "addRecentSearch" -> {
          val searchResultRaw = call.argument<Map<String, Any>>("searchResult")

          if (searchResultRaw == null) {
            result.error("400", "Missing arguments: searchResult", null)
          } else {
            GlobalScope.launch {
              storeSearchResult(this@FlutterBridge, context, searchResultRaw)
            }.also { result.success(null) }
          }
        }

        "forceBackgroundUpdate" -> {
          // The coroutine runs on the main dispatcher and owns `result`, so the Dart side waits
          // until forceBackgroundUpdate answers.
          CoroutineScope(Dispatchers.Main).launch {
            forceBackgroundUpdate(result, context)
          }
        }

        "sendGlobalFlutterEvent" -> {
          val event = call.argument<String>("event")
          val data = call.argument<Any>("data")
          // The calling engine is skipped so it does not receive its own event. Each target gets
          // its own coroutine, so one engine's call does not hold up another.
          activeEngines.forEach {
            if (engineID != it) {
              GlobalScope.launch {
                invokeFlutterMethod(context, it, event, data)
              }
            }
          }

          result.success(null)
        }

        "checkForUpdates" -> {
          CoroutineScope(Dispatchers.Main).launch {
            checkDbVersion(result, context)
          }
        }

        "getUser" -> {
          // getUser turns any exception into null, and that is reported as "404".
          val user = getUser(context)
          if (user != null) {
            result.success(user)
          } else {
            result.error("404", "User was not found", null)
          }
        }

        "getToolPath" -> {
          val toolName = call.argument<String>("filename")
          if (toolName == null) {
            result.error("400", "Missing arguments: filename", null)
          } else {
            // The tool name becomes an HTML file under the tools root. For example, "calc" gives
            // "<root>/calc.html".
            result.success(
              "${SettingsConstants.getHerramientasRootDir(
                context,
              )}${File.separator}$toolName.html",
            )
          }
        }

        "openNativeRoute" -> {
          val intent = Intent()
          intent.putExtra("link", "fendalor://${call.argument<Any>("route")!!}")
          // The custom action plus setPackage limit delivery to activities of this same app.
          intent.action = context.packageName + ".HOME_FENDALOR_V3"
          intent.setPackage(context.packageName)
          context.startActivity(intent)
          result.success(null)
        }

        "logAnalyticEvent" -> {
          // Analytics failures are only logged. The reply is success even when name is missing or
          // sending throws.
          val name = call.argument<String>("name")
          val params = call.argument<Map<String, Any>>("params")
          if (name == null) {
            LogFendalor.e(TAG, "Missing name for logAnalyticEvent")
          } else {
            try {
              AnalyticsTracks(context).sendTrazaEvent(name, null, params, "flutter")
            } catch (e: Exception) {
              LogFendalor.e(TAG, "Error al enviar la traza $name", e)
            }
          }
          result.success(null)
        }

        else -> result.notImplemented()
      }
    }

  /**
   * This translates between content types in the flutter app and the idVinculante ids from the
   * core BE
   *
   * An [IllegalArgumentException] is thrown for content types that are not supported.
   *
   * @param contentType flutter's content type
   * @return the corresponding idVinculante in core
   */
  internal fun flutterContentTypeToIdVinculante(contentType: String): Int =
    when (contentType) {
      "active_ingredient" -> 0
      "drug" -> 1
      "tool" -> 4
      "pathology_drug_navigation_index" -> 6
      "challenge_tag" -> 7
      "combination" -> 8
      "scientific_update" -> 9
      else ->
        throw IllegalArgumentException(
          "Unrecognized content type from flutter. Got: $contentType",
        )
    }

  /**
   * This translates between core 'idVinculante' and flutter's "content type"
   *
   * An [IllegalArgumentException] is thrown for ids that are not supported.
   *
   * @param idVinculante the idVinculante in core
   */
  internal fun idVinculanteToFlutterContentType(idVinculante: Int): String =
    when (idVinculante) {
      // Inverse of flutterContentTypeToIdVinculante. Ids 2, 3 and 5 have no content type and
      // throw.
      0 -> "active_ingredient"
      1 -> "drug"
      4 -> "tool"
      6 -> "pathology_drug_navigation_index"
      7 -> "challenge_tag"
      8 -> "combination"
      9 -> "scientific_update"
      else ->
        throw java.lang.IllegalArgumentException(
          "Unrecognized idVinculante from native. Got: $idVinculante",
        )
    }

  /**
   * Invokes [method] on the flutter engine [engineID] from the UI thread.
   *
   * The call never resumes when the engine or the activity can't be found.
   */
  internal suspend fun invokeFlutterMethod(
    context: Context,
    engineID: String,
    method: String?,
    data: Any?,
  ): Any? =
    suspendCoroutine { continuation ->
      val flutterEngine = FlutterEngineCache.getInstance().get(engineID)
      // Engines are looked up by the ID they were stored under in createNewFlutterEngine.
      if (flutterEngine == null) {
        LogFendalor.w(TAG, "[invokeFlutterMethod] Unable to find flutter engine $engineID")
        return@suspendCoroutine
      }

      val methodChannel = getMethodChannel(flutterEngine)

      // This code needs to run on the main thread
      val activity = context.findActivity()
      if (activity == null) {
        LogFendalor.e(TAG, "[invokeFlutterMethod] Unable to find activity")
        return@suspendCoroutine
      }

      // The continuation is handed to FlutterMethodRunnable, so this call returns only when that
      // runnable resumes it.
      activity.runOnUiThread(FlutterMethodRunnable(methodChannel, method, data, continuation))
    }

  /**
   * @param route the initial route to set
   * @return the id of the new engine in [FlutterEngineCache]
   */
  private suspend fun createNewFlutterEngine(context: Context, route: String): String =
    suspendCoroutine { continuation ->
      val activity = context.findActivity()!!
      // Engine creation and channel setup happen on the UI thread. The surrounding coroutine stays
      // suspended until the "ready" callback below.
      activity.runOnUiThread(
        object : Runnable {
          override fun run() {
            // The ID is the text of a random double, such as "0.7341…". It is the key for the
            // cache and for every map in this class.
            val engineID = Math.random().toString()
            lastSentRoute[engineID] = route
            LogFendalor.d(TAG, "Creating Flutter Engine $engineID with route $route")
            val engine = FlutterEngine(context)
            // The engine is cached before Dart starts, so lookups by ID already work when Dart
            // first calls back.
            FlutterEngineCache.getInstance().put(engineID, engine)
            // The initial route must be set before executeDartEntrypoint, because Dart reads it at
            // startup.
            engine.navigationChannel.setInitialRoute(route)
            // The handler is installed before the entrypoint runs so the "ready" call cannot
            // arrive unhandled. On ready, EngineCreatedCallback receives the continuation, and the
            // suspended call returns once that callback resumes it.
            getMethodChannel(engine).setMethodCallHandler(
              getMethodCallHandler(context, engineID) {
                // Invoked once flutter reports it is ready
                EngineCreatedCallback(
                  engineID,
                  continuation,
                  this@FlutterBridge,
                  context,
                )()
              },
            )
            // Startup flags passed to Dart. The pediatric flag is null for other apps, and
            // filterNotNull drops it.
            engine.dartExecutor.executeDartEntrypoint(
              DartExecutor.DartEntrypoint.createDefault(),
              // Current theme on native side
              mutableListOf(
                "--is-native",
                "--theme=${LightModeSettings.get(context).key}",
                if (Utils.isFendalorPediatrico(context))
                  "--is-pediatric-app"
                else
                  null,
                "--voyager-api-url=https://app.medportal.example",
                "--legacy-core-api-url=https://core.medportal.example",
                "--revive-ad-server-api-url=https://ads.medportal.example",
                "--didomi-api-key=YOUR_DIDOMI_API_KEY",
                "--didomi-notice-id=YOUR_DIDOMI_NOTICE_ID",
              ).filterNotNull(),
            )
          }
        },
      )
    }

  /**
   * Starts one background engine unless the pool already holds one. A second call made before the
   * first engine is added still passes this check.
   */
  fun warmupEnginePool(context: Context) {
    // Don't warmup again if it is already warmed up
    if (warmedUpEnginesPool.isNotEmpty()) {
      return
    }

    // GlobalScope, so the warm-up is not tied to any screen. The sleep blocks a worker thread for
    // about a second before the engine is built.
    GlobalScope.launch {
      Thread.sleep(1000) // Sleep for 1s
      warmedUpEnginesPool.add(createNewFlutterEngine(context, "/"))
    }
  }

  /**
   * @param route the route to open
   * @return Flutter engine ID
   */
  internal suspend fun getFlutterEngine(context: Context, route: String): String {
    // A pooled engine is reused when available. Otherwise a new engine is created with the route
    // as its initial route.
    val engineID = when (val warmEngine = warmedUpEnginesPool.removeFirstOrNull()) {
      null -> createNewFlutterEngine(context, route)
      // Redirect the engine from flutter land instead of the resource intensive
      // of creating a new flutter engine
      else -> {
        LogFendalor.d(
          TAG,
          "Navigating Flutter Engine $warmEngine to route $route"
        )
        // A pooled engine started on "/", so its recorded route is replaced before the push.
        lastSentRoute[warmEngine] = route
        val activity = context.findActivity()!!
        // The push is posted, not awaited, so the ID can be returned before the engine has
        // navigated.
        activity.runOnUiThread {
          GlobalScope.launch {
            pushRouteToEngine(context, warmEngine, route)
          }
        }
        warmEngine
      }
    }

    // Every request also triggers warmupEngines, so a pooled engine used here can be replaced for
    // the next caller.
    GlobalScope.launch {
      warmupEngines(context)
    }

    return engineID
  }

  /**
   * Forgets the flutter engine [engineID].
   *
   * This also clears out the native listeners from core
   */
  fun disposeOfFlutterEngine(engineID: String) {
    // The count is computed before removal, hence the minus one.
    LogFendalor.d(
      TAG,
      "Disposing Flutter Engine $engineID. Active engines left: ${activeEngines.size - 1}"
    )

    // Precondition: the engine must have entries in both listener maps, or the `!!` lookups below
    // throw. Calling this twice for one ID throws on the second call.
    activeEngines.remove(engineID)
    lastSentRoute.remove(engineID)

    // Remove all listeners to prevent mem. leaks
    themeChangeListenerUnregisterFns[engineID]!!()
    themeChangeListenerUnregisterFns.remove(engineID)
    FlutterEventFromCoreManager.liveData
      .removeObserver(flutterEventFromCoreObservers[engineID]!!)
    flutterEventFromCoreObservers.remove(engineID)
  }

  /**
   * Launches a Flutter activity in fullscreen display mode.
   *
   * @param route the flutter route to open
   * @param extras extras added to the activity intent
   */
  suspend fun launchFlutterActivity(context: Context, route: String, extras: Bundle? = null) {
    // A non-Activity context logs and returns without starting anything.
    if (context !is Activity) {
      LogFendalor.e(TAG, "Unable to get activity, therefore we can not launch a Flutter activity")
      return
    }

    val engine = getFlutterEngine(context, route)
    // This waits until the display mode call returns, so the engine is already in fullscreen mode
    // when the activity opens.
    invokeFlutterMethod(context, engine, "setDisplayMode", "fullscreen")
    // startActivity runs on the UI thread; the intent carries only the engine ID, and the activity
    // reuses that engine.
    context.runOnUiThread {
      val intent = FendalorFlutterActivity.createIntent(context, engine)
      if (extras != null) intent.putExtras(extras)
      context.startActivity(intent)
    }
  }

  /** Inserts the flutter engine in the activity that is found in the [context] */
  @Composable
  fun Composable(
    modifier: Modifier = Modifier,
    context: Context,
    route: String,
    mode: String = "embed",
    onEngineReady: () -> Unit = {},
  ) {
    // AndroidFragment needs a FragmentActivity; other contexts render nothing.
    if (context !is FragmentActivity) {
      LogFendalor.e(
        TAG,
        "Activity was not a FragmentActivity, therefore we can not insert a Flutter fragment",
      )
      return
    }
    val scope = rememberCoroutineScope()
    // The engine ID survives recreation, so the same engine is shown again instead of a new one
    // being made.
    val engineID: MutableState<String?> = rememberSaveable { mutableStateOf(null) }
    // Flutter is started when no ID is saved yet, or when the saved ID is no longer in the cache,
    // for example after the process was recreated but the cache was not.
    val shouldStartFlutter =
      if (engineID.value == null)
        true
      else
        !FlutterEngineCache.getInstance().contains(engineID.value!!)

    // Keyed on shouldStartFlutter, so the setup runs again whenever that value flips.
    LaunchedEffect(shouldStartFlutter) {
      composableLaunchSetup(
        shouldStartFlutter,
        scope,
        engineID,
        context,
        route,
        mode,
        onEngineReady,
      )
    }
    // The fragment is added only once an engine ID exists and its engine is cached.
    if (!shouldStartFlutter) {
      val bundle =
        rememberSaveable(key = engineID.value!!) {
          FendalorFlutterFragment.getBundle(engineID.value!!)
        }

      val fragmentState = rememberFragmentState()
      AndroidFragment(
        FendalorFlutterFragment::class.java,
        modifier,
        fragmentState,
        bundle,
      )
    }
  }

  private fun getDrugsDatabasePath(ctx: Context): String? {
    // Null when there is no database path, and Dart then receives null.
    val path = DBUtils.getBackwardsCompatibleDatabasePath(ctx) ?: return null

    // Primary storage is rewritten to the /sdcard alias. For example,
    // "/storage/emulated/0/db/x.db" becomes "/sdcard/db/x.db"; other paths are unchanged.
    return if (path.contains("/storage/emulated/0")) path.replace(
      "/storage/emulated/0",
      "/sdcard",
    ) else path
  }

  private fun getCookies(): Map<String, String> {
    // Only the Drupal session cookie is exposed, as a single name-to-value entry.
    val drupalSessionCookie: Cookie? = get<SessionCookie>().getDrupalSessionCookie()

    return if (drupalSessionCookie == null)
      mapOf() // Empty map
    else
      mapOf(
        drupalSessionCookie.name to drupalSessionCookie.value,
      )
  }

  /**
   * Builds the user map that Dart receives. Any repository or flag failure is caught and returns
   * null.
   */
  private fun getUser(context: Context): Map<String, Any?>? {
    try {
      val loginItem: ItemLoginUser = profileRepository.getItemLogin()

      // Each secondary specialty is marked checked in place before it is mapped.
      val especialidadSecundaria =
        profileRepository.getEspecialidadSecundaria()
          .onEach { it.isChecked = true }

      val especialidad: Especialidad = profileRepository.getEspecialidad()
      return mapOf(
        "id" to loginItem.uid,
        "nombre" to loginItem.nombres.trim(),
        "apellido" to loginItem.apellidos.trim(),
        "email" to loginItem.name.trim(),
        "pais" to loginItem.country.trim(),
        "especialidad" to mapOf(
          "id" to especialidad.searchID,
          "nombre" to especialidad.especialidad,
        ),
        "especialidadSecundaria" to especialidadSecundaria.map { especialidadSec ->
          mapOf(
            "id" to especialidadSec.searchID,
            "nombre" to especialidadSec.especialidad,
          )
        },
        "feature_flags" to mapOf(
          "show_card_type_in_feed" to FeatureFlags.isCardTypeInFeedEnabled(
            context,
          ),
          "show_html_version_of_pediatric_doses" to
            FeatureFlags
              .isHtmlVersionsOfPediatricDosesEnabled(context),
        ),
        "didomi_user" to DidomiUser.getDidomiUser(),
      )
    } catch (e: Exception) {
      e.printStackTrace()
      return null
    }
  }

  /**
   * Unlike the channel's "sendGlobalFlutterEvent" branch, this sends to every active engine, with
   * no sender to skip. Each send runs in its own GlobalScope coroutine.
   */
  fun sendGlobalFlutterEvent(context: Context, event: String, data: Any?) {
    activeEngines.forEach {
      GlobalScope.launch {
        invokeFlutterMethod(context, it, event, data)
      }
    }
  }

  companion object {
    private const val TAG = "FlutterBridge"

    /**
     * Created once when the companion object is first used; its injected dependencies still
     * resolve lazily.
     */
    val singleton: FlutterBridge = FlutterBridge()
  }
}
