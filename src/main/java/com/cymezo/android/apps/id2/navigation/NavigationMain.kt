/*
 * Registers the app's Compose navigation destinations and the NavController helpers that reach
 * them. Most destinations pair a route constant, a NavController extension that builds a concrete
 * route string, and a NavGraphBuilder extension that adds a composable for that pattern. Each
 * composable reads its typed arguments and wires screen callbacks back to other navigate helpers.
 * Most screens receive the shared preLoad callback, and the home, explore and my office
 * destinations also read the AppState flow. Every calculator tap goes through
 * navigateToCalcualdorasDetailSearch, which picks between two NavigationCore screens and the
 * in-graph detail route from the tool id, a feature flag and the stored tool record.
 */
package com.cymezo.android.apps.id2.navigation

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.cymezo.android.apps.id2.ui.ExploreScreen
import com.cymezo.android.apps.id2.ui.home.HomeSection
import com.cymezo.android.apps.id2.ui.home.MyOfficeScreen
import com.cymezo.android.apps.id2.ui.medicamentos.PresentacionesFlutterScreen
import com.cymezo.android.apps.id2.ui.notificaciones.NotificacionesScreen
import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource
import com.cymezo.android.apps.id2.ui.tools.BuscadorCalculadorasScreen
import com.cymezo.android.apps.id2.ui.tools.CalculadorasDetailInfoScreen
import com.cymezo.android.apps.id2.ui.tools.CalculadorasDetailScreen
import com.cymezo.android.apps.id2.ui.tools.CalculadorasScreen
import com.cymezo.android.apps.id2.ui.tools.CalculadoraCategoriesScreen
import com.cymezo.android.apps.id2.ui.tools.CalculadoraCategoryDetailScreen
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.VersionManager
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.domain.feature_flags.FeatureFlags
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.navigation.navigateToDocAlertDetailScreen
import com.cymezo.core.fendalor.navigation.navigateToFichaCombi
import com.cymezo.core.fendalor.navigation.navigateToFichaMedica
import com.cymezo.core.fendalor.navigation.navigateToFichaPa
import com.cymezo.core.fendalor.navigation.navigateToInteracciones
import com.cymezo.core.fendalor.views.about.ContactanosScreen
import com.cymezo.core.fendalor.views.about.LegalScreen
import com.cymezo.core.fendalor.views.buscador.BuscadorScreen
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.home.domain.Route
import kotlinx.coroutines.flow.StateFlow

/**
 * Route pattern for home; navigateToHome and homeScreen both use this constant, so a change here
 * moves both at once.
 */
const val HOME_ROUTE = "home"

/**
 * Passing null navOptions keeps the default back-stack behaviour of NavController.navigate.
 */
fun NavController.navigateToHome(navOptions: NavOptions? = null) {
    this.navigate(HOME_ROUTE, navOptions)
}

/**
 * Adds the home destination and builds the click handlers that connect HomeSection to the search,
 * interactions, calculators and doc alert routes.
 */
fun NavGraphBuilder.homeScreen(
    appState: StateFlow<AppState>,
    navController: NavController,
    preLoad: (AppState) -> Unit,
    isBottomBarVisible: (Boolean) -> Unit
) {
    // The body is composable, which is why LocalContext.current can be read for analytics trackers
    // and shared preferences.
    composable(route = HOME_ROUTE) { navEntry ->

        val context = LocalContext.current
        // Navigates first, then logs through a new AnalyticsTracks built from the composition
        // context; the interactions and calculators handlers follow the same order.
        val onSearchClick: () -> Unit = {
            navController.navigateToSearchScreen()
            AnalyticsTracks(context).logEvent(LogEvent.HomeSearchClicked())
        }
        // Opens the interactions checker through the core navigation helper and records the tap
        // with the InteractionsChecker button type.
        val onInteraccionesClick: () -> Unit = {
            navController.navigateToInteracciones()
            AnalyticsTracks(context).logEvent(LogEvent.HomeHorizontalButtonTap(LogEvent.HomeHorizontalButtonTap.ButtonType.InteractionsChecker))
        }
        // Goes to CALCULADORA_ROUTE and records the tap with the Calculators button type.
        val onCalculadorasClick: () -> Unit = {
            navController.navigateToCalcualdoras()
            AnalyticsTracks(context).logEvent(LogEvent.HomeHorizontalButtonTap(LogEvent.HomeHorizontalButtonTap.ButtonType.Calculators))
        }
        // The id is passed straight through to the detail screen with fromHome set to true.
        val onDocAlertClick: (Int) -> Unit = { targetId ->
            navController.navigateToDocAlertDetailScreen(docAlertId = targetId, fromHome = true)
        }


        // preLoad is handed over as onComposing, and the bottom bar visibility callback passes
        // through unchanged.
        HomeSection(
            appStateFlow = appState,
            navController = navController,
            isBottomBarVisible = isBottomBarVisible,
            onRefresh = onSearchClick,
            onComposing = preLoad,
            onInteraccionesClick = onInteraccionesClick,
            onCalculadoras = onCalculadorasClick,
            gotoDocAlert = onDocAlertClick,
        )


        // Both callbacks build the event at the time it is sent, so the saved database version and
        // the country-based app version reflect current preferences.
        SendScreenViewLogEvents(
            mostrada = {
                val versionPrefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
                val savedVersion = versionPrefs.getString("savedVersionDb","")!!

                LogEvent.HomeScreenViewMostrada(
                    VersionManager.APP_VERSION_GLOBAL,
                    savedVersion,
                    Build.VERSION.SDK_INT.toString(),
                    Build.MODEL,
                    Utils.getAppVersion(context, SettingsConstants.getCountryUser(context))
                )
            },
            creada = {
                val versionPrefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
                val savedVersion = versionPrefs.getString("savedVersionDb","")!!

                LogEvent.HomeScreenViewCreada(
                    VersionManager.APP_VERSION_GLOBAL,
                    savedVersion,
                    Build.VERSION.SDK_INT.toString(),
                    Build.MODEL,
                    Utils.getAppVersion(context, SettingsConstants.getCountryUser(context))
                )
            },
        )

        // Called inside the home destination, so the effect only takes part in composition while
        // the home entry is composed.
        IntentLinkOpenInitialEffect(navController)
    }
}

/**
 * Notifications route; NotificacionesScreen receives only the navController and preLoad.
 */
const val NOTIS_ROUTE = "notis"

fun NavController.navigateToNotisScreen(navOptions: NavOptions? = null) {
    this.navigate(NOTIS_ROUTE, navOptions)
}

fun NavGraphBuilder.notisScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(route = NOTIS_ROUTE) {
        NotificacionesScreen(navController = navController, onComposing = preLoad)
    }
}

/**
 * Route string shared by navigateToLecturasScreen and lecturasScreen.
 */
const val LECTURAS_ROUTE = "lecturas"

fun NavController.navigateToLecturasScreen(navOptions: NavOptions? = null) {
    this.navigate(LECTURAS_ROUTE, navOptions)
}

fun NavGraphBuilder.lecturasScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(route = LECTURAS_ROUTE) {
    }
}

const val EXPLORE_ROUTE = "explore"

fun NavController.navigateToExplore(navOptions: NavOptions? = null) {
    this.navigate(EXPLORE_ROUTE, navOptions)
}

/**
 * Every explore action comes from the caller; the first five default to no-op lambdas, while
 * onCalculadoras, onDocAlert and onCasosClinicos have no default and must be given.
 */
fun NavGraphBuilder.exploreScreen(
    appState: StateFlow<AppState>,
    navController: NavController,
    preLoad: (AppState) -> Unit,
    onClasificacionATC: () -> Unit = {},
    onActividadFarma: () -> Unit = {},
    onPatologia: () -> Unit = {},
    onLaboratorios: () -> Unit = {},
    onInteraccionesClick: () -> Unit = {},
    onCalculadoras: () -> Unit,
    onDocAlert: () -> Unit,
    onCasosClinicos: () -> Unit,
) {
    composable(route = EXPLORE_ROUTE) {
        // No navController is passed here; the screen is wired only through the AppState flow,
        // preLoad and the given callbacks.
        ExploreScreen(
            appState = appState,
            gotoATC = onClasificacionATC,
            gotoLab = onLaboratorios,
            gotoActividades = onActividadFarma,
            gotoPato = onPatologia,
            gotoInteracciones = onInteraccionesClick,
            onCalculadoras = onCalculadoras,
            preLoad = preLoad,
            onDocAlert = onDocAlert,
            onCasosClinicos = onCasosClinicos,
        )
    }
}

const val CONSULT_ROUTE = "consult"

fun NavController.navigateToConsult(navOptions: NavOptions? = null) {
    this.navigate(CONSULT_ROUTE, navOptions)
}

fun NavGraphBuilder.myOfficeScreen(
    appState: StateFlow<AppState>,
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    // Registered under Route.MY_OFFICE from the shared UI components module, not a constant in
    // this file, so code that navigates here must use that same value.
    composable(route = Route.MY_OFFICE) {
        MyOfficeScreen(
            appStateFlow = appState,
            navController = navController,
            onComposing = preLoad,
        )
    }
}

const val SEARCH_ROUTE = "search"

fun NavController.navigateToSearchScreen(navOptions: NavOptions? = null) {
    this.navigate(SEARCH_ROUTE, navOptions)
}

fun NavGraphBuilder.searchScreen(
    navController: NavController,
    onBack: () -> Unit,
    gotoChallengeScreen: (LocalContenido) -> Unit,
    preLoad: (AppState) -> Unit,
) {
    // Tool taps from search open calculators with the Search origin; this context feeds the
    // feature flag check and the tool lookup.
    composable(route = SEARCH_ROUTE) {
        val context = LocalContext.current
        BuscadorScreen(
            navCOntroller = navController,
            onBack = onBack,
            gotoChallengeScreen = gotoChallengeScreen,
            gotoHerramienta = { toolId ->
                navController.navigateToCalcualdorasDetailSearch(toolId, LogEvent.CalculatorOpenedScreenViewCreada.Origin.Search, context)
            },
            onCompose = preLoad,
            goToFichaMed = { fbClick ->
                // 1: drug, 0: active principle, otherwise a combination
                if (fbClick.tipoVinculante == 1) {
                    navController.navigateToFichaMedica(medId = fbClick.idVinculante)
                } else if (fbClick.tipoVinculante == 0){
                    navController.navigateToFichaPa(medId = fbClick.idVinculante)
                } else {
                    // Any tipoVinculante other than 1 or 0 lands here and opens the combination
                    // sheet.
                    navController.navigateToFichaCombi(medId = fbClick.idVinculante)
                }
            }
        )
    }
}

const val CALCULADORA_ROUTE = "calcs"

fun NavController.navigateToCalcualdoras(navOptions: NavOptions? = null) {
    this.navigate(CALCULADORA_ROUTE, navOptions)
}

fun NavGraphBuilder.calculadorasScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(route = CALCULADORA_ROUTE) {

        // The onDetail lambda captures this context because the detail helper needs it for the
        // flag check and the database lookup.
        val context = LocalContext.current
        // Unlike the search screens, which fix the origin to Search, CalculadorasScreen supplies
        // the origin itself through onDetail.
        CalculadorasScreen(
            onComposing = preLoad,
            onSearch = {
                navController.navigateToCalcualdorasSearch()
            },
            seeCategories = {
                navController.navigateToCalcualdorasCategories()
            },
            onDetail = { toolId, origin ->
                navController.navigateToCalcualdorasDetailSearch(toolId, origin, context)
            }
        )
    }
}

/**
 * Two path segments, so this fixed route does not take the shape of the four-segment category
 * detail pattern.
 */
const val CALCULADORA_CATEGORY_ROUTE = "calcs/categories"

fun NavController.navigateToCalcualdorasCategories(navOptions: NavOptions? = null) {
    this.navigate(CALCULADORA_CATEGORY_ROUTE, navOptions)
}

fun NavGraphBuilder.calculadorasCategories(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(route = CALCULADORA_CATEGORY_ROUTE) {

        // Each category tap forwards id, name and the seeAll flag to the detail helper in that
        // order.
        CalculadoraCategoriesScreen(
            preLoad = preLoad,
            onDetail = { categoryId, categoryName, seeAll ->
                navController.navigateToCalcualdorasCategoryDetail(
                    categoryId,
                    categoryName,
                    seeAll
                )
            }
        )
    }
}

const val CALCULADORA_SEARCH_ROUTE = "calcs_search"

fun NavController.navigateToCalcualdorasSearch(navOptions: NavOptions? = null) {
    this.navigate(CALCULADORA_SEARCH_ROUTE, navOptions)
}

fun NavGraphBuilder.calculadorasSearchScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(route = CALCULADORA_SEARCH_ROUTE) {
        val context = LocalContext.current
        BuscadorCalculadorasScreen(
            onCompose = preLoad,
            onDetail = { toolId ->
                navController.navigateToCalcualdorasDetailSearch(toolId, LogEvent.CalculatorOpenedScreenViewCreada.Origin.Search, context)
            }
        )
    }
}

/**
 * The placeholder names must match the navArgument keys that calculadorasCategoryDetailScreen
 * declares and reads: id, name and seeAll.
 */
const val CALCULADORA_CATEGORY_DETAIL_ROUTE = "calcs/{id}/{name}/{seeAll}"

fun NavController.navigateToCalcualdorasCategoryDetail(
    id: Int,
    catName: String,
    seeAll: Boolean,
    navOptions: NavOptions? = null,
) {
    // Segments must follow the order of CALCULADORA_CATEGORY_DETAIL_ROUTE: id 5, catName "Cardio",
    // seeAll true gives "calcs/5/Cardio/true". catName is encoded so that it stays in one path
    // segment and matches the pattern.
    this.navigate("calcs/$id/${Uri.encode(catName)}/$seeAll", navOptions)
}

fun NavGraphBuilder.calculadorasCategoryDetailScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(
        route = CALCULADORA_CATEGORY_DETAIL_ROUTE,
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("name") { type = NavType.StringType },
            navArgument("seeAll") { type = NavType.BoolType },
        )
    ) {
        // The navArgument declarations above type these values; name arrives decoded from the
        // Uri.encode applied when navigating.
        val id = it.arguments?.getInt("id")!!
        val name = it.arguments?.getString("name")!!
        val seeAll = it.arguments?.getBoolean("seeAll")!!

        val context = LocalContext.current

        // Tools opened from a category are logged with the Category origin.
        CalculadoraCategoryDetailScreen(
            idCategoria = id,
            seeAll = seeAll,
            screenTitle = name,
            preLoad = preLoad,
            onDetail = { toolId ->
                navController.navigateToCalcualdorasDetailSearch(toolId, LogEvent.CalculatorOpenedScreenViewCreada.Origin.Category, context)
            }
        )
    }
}

/**
 * origin travels as its rawValue string and calculadorasDetailScreen turns it back into the enum
 * with Origin.from.
 */
const val CALCULADORA_DETAIL_ROUTE = "calcs_detail/{id}/{origin}"

/**
 * Picks one of three exits. For example, toolId 206 with the flag on skips both checks and
 * navigates to "calcs_detail/206/" followed by the origin's rawValue, the same route any
 * non-native tool takes.
 */
fun NavController.navigateToCalcualdorasDetailSearch(
    toolId: Int,
    origin: LogEvent.CalculatorOpenedScreenViewCreada.Origin,
    context: Context,
    navOptions: NavOptions? = null
) {
    // The flag is read on every call, so its value at tap time decides the path.
    val htmlVersionsOfPediatricDosesEnabled = FeatureFlags.isHtmlVersionsOfPediatricDosesEnabled(context)
    // Tool 206 opens the pediatric doses screen unless its HTML version is enabled
    if (toolId == 206 && htmlVersionsOfPediatricDosesEnabled.not()){
        // Neither origin nor navOptions reaches this path, and goPediatricDosis gets 0 on every
        // call.
        NavigationCore(context).goPediatricDosis(0)
    } else if (toolId != 206 && ToolsDataSource(context).run { open(); getHerramientaById(toolId).also { close() } }.nativo) {
        // A native calculator (nativo 1) opens through NavigationCore, as the legacy lists open it
        NavigationCore(context).goHerramientaActivity(toolId)
    } else {
        // Reached for 206 with the flag on, or when the stored tool is not native; because the &&
        // short-circuits, the database is only opened for ids other than 206.
        this.navigate(
            route = "calcs_detail/$toolId/${origin.rawValue}",
            navOptions = navOptions
        )
    }
}

/**
 * Registers the detail pattern with id typed as Int and origin kept as a raw string.
 */
fun NavGraphBuilder.calculadorasDetailScreen(navController: NavController, preLoad: (AppState) -> Unit) {

    composable(
        route = CALCULADORA_DETAIL_ROUTE,
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("origin") { type = NavType.StringType },
        )
    ) { entry ->
        val calculadoraId = entry.arguments?.getInt("id")!!
        // Origin.from turns this string back into the enum, the counterpart of origin.rawValue
        // used when navigating.
        val originString = entry.arguments?.getString("origin")!!

        // The onInfo parameter shadows the outer calculadoraId, so the info screen opens for
        // whatever id the detail screen reports.
        CalculadorasDetailScreen(
            calculadoraId = calculadoraId,
            onInfo = { calculadoraId ->
                navController.navigateToCalcualdorasDetailInfoScreen(calculadoraId)
            },
            onComposing = preLoad,
            origin = LogEvent.CalculatorOpenedScreenViewCreada.Origin.from(originString)
        )
    }
}

/**
 * Shares the calcs_detail prefix with the detail pattern but has a literal info segment; id 12
 * gives "calcs_detail/info/12".
 */
const val CALCULADORA_DETAIL_INFO_ROUTE = "calcs_detail/info/{id}"

fun NavController.navigateToCalcualdorasDetailInfoScreen(calculadoraId: Int, navOptions: NavOptions? = null) {
    this.navigate("calcs_detail/info/$calculadoraId", navOptions)
}

fun NavGraphBuilder.calculadorasDetailInfoScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(
        route = CALCULADORA_DETAIL_INFO_ROUTE,
        arguments = listOf(
            navArgument("id") { type = NavType.IntType }
        )
    ) {
        // id is the Int that NavType.IntType parsed from the last path segment.
        val calculadoraId = it.arguments?.getInt("id")!!
        CalculadorasDetailInfoScreen(calculadoraId = calculadoraId, onComposing = preLoad)
    }
}

const val CONTACT_ROUTE = "contact"

/**
 * Unlike the other helpers, this one takes no NavOptions, so navigation always uses the defaults.
 */
fun NavController.navigateToContactScreen() {
    this.navigate(CONTACT_ROUTE)
}

fun NavGraphBuilder.contactScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(route = CONTACT_ROUTE) {
        ContactanosScreen(
            onCompose = preLoad
        )
    }
}

/**
 * Both values are query parameters, so the pattern puts them after "?" and joins them with "&".
 */
const val ABOUT_ROUT = "about?title={title}&page={page}"

/**
 * For example, title "Terms & Use" is sent as "Terms%20%26%20Use", so the "&" is not read as a
 * parameter separator.
 */
fun NavController.navigateToAboutScreen(title: String, page: String, navOptions: NavOptions? = null) {
    // Values are encoded, so a title or page holding "&", "=" or "?" stays in its own query
    // parameter.
    this.navigate("about?title=${Uri.encode(title)}&page=${Uri.encode(page)}", navOptions)
}

fun NavGraphBuilder.aboutScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(
        route = ABOUT_ROUT,
        arguments = listOf(
            navArgument("title") { type = NavType.StringType },
            navArgument("page") { type = NavType.StringType },
        )
    ) {
        // The query values arrive decoded, so LegalScreen gets the same title and page strings
        // that were passed to navigateToAboutScreen.
        val title = it.arguments?.getString("title")!!
        val page = it.arguments?.getString("page")!!

        LegalScreen(
            title = title,
            page = page,
            preLoad = preLoad
        )
    }
}

/**
 * A route for this destination is built by the caller and needs Int values for id and type, such
 * as "presentaciones/10/2".
 */
fun NavGraphBuilder.presentacionesScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit,
) {
    composable(
        route = "presentaciones/{id}/{type}?isLatam={isLatam}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("type") { type = NavType.IntType },
        ),
    ) { entry ->
        val id = entry.arguments!!.getInt("id")
        val type = entry.arguments!!.getInt("type")
        // The screen gets the navController as well, so navigation it starts uses the same back
        // stack as the rest of this graph.
        PresentacionesFlutterScreen(
            productId = id,
            type = type,
            onComposing = preLoad,
            navController = navController,
        )
    }
}
