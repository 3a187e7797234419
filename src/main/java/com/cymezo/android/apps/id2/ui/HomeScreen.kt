/*
 * Hosts the app's main screen: a Scaffold whose top bar, bottom bar and background follow the
 * HomeViewModel state, wrapped around a NavHost that registers every destination from this app and
 * its core library. Each destination gets a preLoad or onComposing callback that pushes its own
 * bar configuration into the view model through updateTopBarState. The Scaffold recomposes from
 * the collected state, so the bars follow whichever screen reported last. On first composition the
 * screen refreshes home data, starts a web-service sync and registers the push token. AppToolbar
 * draws that state and filters back presses by the state's uuid and two 500 ms windows. The
 * bookmark dialog is opened from the toolbar and shown by HomeScreen through a file-level state
 * flag that both of them use.
 */
package com.cymezo.android.apps.id2.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import coil.compose.SubcomposeAsyncImage
import com.blankj.utilcode.util.AppUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.common.SincronizeWebServices
import com.cymezo.android.apps.id2.navigation.centrosScreen
import com.cymezo.android.apps.id2.navigation.IntentLinkListenerEffect
import com.cymezo.android.apps.id2.navigation.NavigationHelper
import com.cymezo.android.apps.id2.navigation.homeScreen
import com.cymezo.android.apps.id2.navigation.searchScreen
import com.cymezo.android.apps.id2.navigation.exploreScreen
import com.cymezo.android.apps.id2.navigation.myOfficeScreen
import com.cymezo.android.apps.id2.navigation.contactScreen
import com.cymezo.android.apps.id2.navigation.aboutScreen
import com.cymezo.android.apps.id2.navigation.calculadorasScreen
import com.cymezo.android.apps.id2.navigation.calculadorasSearchScreen
import com.cymezo.android.apps.id2.navigation.calculadorasCategories
import com.cymezo.android.apps.id2.navigation.calculadorasCategoryDetailScreen
import com.cymezo.android.apps.id2.navigation.calculadorasDetailScreen
import com.cymezo.android.apps.id2.navigation.calculadorasDetailInfoScreen
import com.cymezo.android.apps.id2.navigation.notisScreen
import com.cymezo.android.apps.id2.navigation.lecturasScreen
import com.cymezo.android.apps.id2.navigation.presentacionesScreen
import com.cymezo.android.apps.id2.navigation.navigateToCalcualdoras
import com.cymezo.android.apps.id2.navigation.navigateToNotisScreen
import com.cymezo.android.apps.id2.navigation.navigateToContactScreen
import com.cymezo.android.apps.id2.navigation.navigateToAboutScreen
import com.cymezo.android.apps.id2.navigation.navigateToRetosScreen
import com.cymezo.android.apps.id2.navigation.retosScreen
import com.cymezo.android.apps.id2.navigation.retoDetailScreen
import com.cymezo.android.apps.id2.navigation.retoAliasDetailScreen
import com.cymezo.android.apps.id2.navigation.challengeImageZoomScreen
import com.cymezo.android.apps.id2.notifications.RegisterPushNotificationToken
import com.cymezo.android.apps.id2.ui.viewmodels.NotificacionesViewModel
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.profile.ModuleVersions
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper
import com.cymezo.core.fendalor.navigation.navigateToATC
import com.cymezo.core.fendalor.navigation.navigateToFarma
import com.cymezo.core.fendalor.navigation.navigateToPatologias
import com.cymezo.core.fendalor.navigation.navigateToLaboratorios
import com.cymezo.core.fendalor.navigation.navigateToProfile
import com.cymezo.core.fendalor.navigation.navigateToInteracciones
import com.cymezo.core.fendalor.navigation.navigateToSearch
import com.cymezo.core.fendalor.navigation.navigateToDetalleInteraccion
import com.cymezo.core.fendalor.navigation.navigateToDocAlertsScreen
import com.cymezo.core.fendalor.navigation.docAlertsScreen
import com.cymezo.core.fendalor.navigation.docAlertDetailScreen
import com.cymezo.core.fendalor.navigation.epigrafeAdvertenciasScreen
import com.cymezo.core.fendalor.navigation.epigrafePosologiaScreen
import com.cymezo.core.fendalor.navigation.epigrafeDefaultScreen
import com.cymezo.core.fendalor.navigation.fichaMedicaScreen
import com.cymezo.core.fendalor.navigation.fichaPaScreen
import com.cymezo.core.fendalor.navigation.fichaCombinacionScreen
import com.cymezo.core.fendalor.navigation.notaScreen
import com.cymezo.core.fendalor.navigation.listaMedicamentosPAScreen
import com.cymezo.core.fendalor.navigation.listaMedicamentosCombScreen
import com.cymezo.core.fendalor.navigation.atcListScreen
import com.cymezo.core.fendalor.navigation.atcNextScreen
import com.cymezo.core.fendalor.navigation.paMedListScreen
import com.cymezo.core.fendalor.navigation.farmaScreen
import com.cymezo.core.fendalor.navigation.farmaNextScreen
import com.cymezo.core.fendalor.navigation.patologiasScreen
import com.cymezo.core.fendalor.navigation.laboratoriosScreen
import com.cymezo.core.fendalor.navigation.laboratoriosDetailScreen
import com.cymezo.core.fendalor.navigation.homeInteracciones
import com.cymezo.core.fendalor.navigation.searchInteracciones
import com.cymezo.core.fendalor.navigation.detalleInteracciones
import com.cymezo.core.fendalor.navigation.detalleMedicamentoInteraccion
import com.cymezo.core.fendalor.navigation.profileScreen
import com.cymezo.core.fendalor.navigation.changePassword
import com.cymezo.core.fendalor.navigation.inviteScreen
import com.cymezo.core.fendalor.navigation.debugScreen
import com.cymezo.core.fendalor.views.docalerts.BookmarksScreen
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.home.domain.Route
import com.fendalor.uicomponents.share.GenericToolbar
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.hightS
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Entry composable for the home activity. The five callbacks are passed straight through to the
 * profile destination, so the host activity decides what upgrades, updates, theme resets and
 * logout actually do.
 */
@Composable
fun HomeScreen(
    runUpgrades: (List<HashMap<String, String>>) -> Unit = {},
    runUpdate: (HashMap<String, String>) -> Unit = {},
    runModuleUpdate: (ModuleVersions) -> Unit = {},
    resetTheme: () -> Unit = {},
    onUserLogOut: () -> Unit = {},
    viewmodel: HomeViewModel = koinViewModel(),
) {
    // Collected with lifecycle awareness, so updates stop while the activity is below STARTED.
    // Every updateTopBarState call from a destination flows back here and recomposes both bars and
    // the NavHost background.
    val state by viewmodel.viewState.collectAsStateWithLifecycle()

    val tracks: AnalyticsTracks = koinInject()
    val navHostController = rememberNavController()
    // Read as State so that the BackHandler below re-evaluates its enabled flag each time the
    // current destination changes.
    val backStackEntry = navHostController.currentBackStackEntryAsState()
    // Toggled only by the home destination's callback. It is the target state for the bottom bar's
    // AnimatedContent, so each change plays the slide and fade transition.
    var animatedShouldShowBottomBar by remember { mutableStateOf(true) }
    // The cast requires the composable to be hosted by HomeActivity. Under any other context, for
    // example a plain preview, it throws ClassCastException before anything is drawn.
    val context = LocalContext.current as HomeActivity
    // Remembered without keys, so the helper keeps the first activity and controller for the
    // lifetime of this composition. It resolves search actions and links from the fiche screens.
    val helper = remember { NavigationHelper(context, navHostController) }
    // Tied to this composition: coroutines launched from the home destination's preLoad are
    // cancelled when HomeScreen leaves composition.
    val syncScope = rememberCoroutineScope()

    // The Unit key runs each of these effects once per entry into composition, not on
    // recomposition. A configuration change that recreates the activity runs them again.
    LaunchedEffect(Unit) {
        viewmodel.refreshHome()
    }

    // Runs the startup sync with a fresh SincronizeWebServices built from the activity, a new
    // FendalorWS and the shared REST client instance. The home destination starts the same sync
    // again each time it preloads.
    LaunchedEffect(Unit) {
        val sync = SincronizeWebServices(
            context,
            FendalorWS(context),
            FendalorRestClient.getInstance()
        )
        sync.checkAndSync()
    }

    // The token arrives asynchronously through the callback. Registration is handed to a work
    // queue rather than done inline, so it does not depend on this screen staying composed.
    LaunchedEffect(Unit) {
        NotificationsHelper.getFcmToken(context) {
            RegisterPushNotificationToken.enqueueWork(context, it)
        }
    }

    // Enabled only while the top destination is the home route, where back exits the whole app
    // instead of popping. On every other route the handler is disabled and the NavHost's own back
    // handling pops the stack.
    BackHandler(backStackEntry.value?.destination?.route == Route.HOME) {
        AppUtils.exitApp()
    }
    // Both bars are drawn only once state.canProcessState is true, so nothing appears in either
    // slot before the view model reports that its state is usable.
    Scaffold(
        topBar = {
            if (state.canProcessState) {
                AppToolbar(navHostController, state)
            }
        },
        bottomBar = {
            if (state.canProcessState) {
                // showBottomNav removes the bar slot entirely. animatedShouldShowBottomBar only
                // picks which content the animation shows inside a bar that is present.
                if (state.showBottomNav) {
                    // The new content slides in from a full height below while the old content
                    // slides out a full height upward, each combined with a fade.
                    // HomeScreenAnimatedContent returns a function that is invoked with this
                    // AnimatedContent scope and the target Boolean.
                    AnimatedContent(
                        targetState = animatedShouldShowBottomBar,
                        transitionSpec = {
                            slideInVertically(
                                initialOffsetY = { it }
                            ) + fadeIn() togetherWith
                                    slideOutVertically(
                                        targetOffsetY = { -it }
                                    ) + fadeOut()
                        },
                        label = ""
                    ) { shouldShowFab ->
                        HomeScreenAnimatedContent(navHostController, viewmodel)(this, shouldShowFab)
                    }
                }
            }
        }
    ) { contentPadding ->

        val finalPadding = PaddingValues(
            start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
            top = contentPadding.calculateTopPadding(),
            end = contentPadding.calculateEndPadding(LocalLayoutDirection.current),
            bottom = if (state.showBottomNav) {
                // Keeps the inset measured for the bottom bar only while that bar is present. For
                // example, with a 80 dp bar and showBottomNav false, the bottom padding becomes 0
                // dp so the content reaches the screen edge.
                contentPadding.calculateBottomPadding()
            } else {
                0.dp
            },
        )

        // The NavHost background comes from statusBarBackgroundColor and falls back to
        // backgroundBaseALt when that is null. consumeWindowInsets marks the same padding as used,
        // so nested screens do not apply these insets a second time.
        NavHost(
            navController = navHostController,
            startDestination = Route.HOME,
            modifier = Modifier
                .background(state.statusBarBackgroundColor ?: backgroundBaseALt)
                .padding(finalPadding)
                .consumeWindowInsets(finalPadding),
        ) {
            // Besides updating the top bar and refreshing, navigating from home also starts
            // another sync. It runs in the composition's scope, so it is cancelled when HomeScreen
            // leaves composition.
            homeScreen(
                viewmodel.viewState,
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                    viewmodel.refreshHome()
                    syncScope.launch(Dispatchers.Main) {
                        // Built here, inside the launched coroutine, so each preload gets its own
                        // sync instance. Dispatchers.Main keeps the start of the sync on the UI
                        // thread.
                        val sync = SincronizeWebServices(
                            context,
                            FendalorWS(context),
                            FendalorRestClient.getInstance()
                        )
                        sync.checkAndSync()
                    }
                },
                {
                    // The home destination decides whether the bottom bar content is shown. This
                    // value is the AnimatedContent target above.
                    animatedShouldShowBottomBar = it
                }
            )
            // A search result is turned into an action through the navigation helper. Its urlApp
            // must be non-null because of the !! assertion, and its idVinculante and displayText
            // go into the bundle as filterIds and title.
            searchScreen(
                navHostController,
                onBack = { navHostController.popBackStack() },
                { data ->
                    helper.loadAccion(
                        data.urlApp!!, bundleOf(
                            "filterIds" to data.idVinculante,
                            "title" to data.displayText
                        )
                    )
                },
            ) {
                // The trailing lambda is the search destination's preLoad, which only reports its
                // bar configuration and does not refresh home data.
                viewmodel.updateTopBarState(it)
            }
            // Explore's preLoad also refreshes home data. The eight lambdas that follow open, in
            // order, ATC, pharmacology, pathologies, laboratories, interactions, calculators, doc
            // alerts and challenges.
            exploreScreen(
                appState = viewmodel.viewState,
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                    viewmodel.refreshHome()
                },
                {
                    navHostController.navigateToATC()
                },
                {
                    navHostController.navigateToFarma()
                },
                {
                    navHostController.navigateToPatologias()
                },
                {
                    navHostController.navigateToLaboratorios()
                },
                {
                    navHostController.navigateToInteracciones()
                },
                {
                    navHostController.navigateToCalcualdoras()
                },
                {
                    navHostController.navigateToDocAlertsScreen()
                },
                {
                    navHostController.navigateToRetosScreen()
                },
            )
            // Like home and explore, this destination refreshes home data on preload as well as
            // reporting its bar state.
            myOfficeScreen(
                viewmodel.viewState,
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                    viewmodel.refreshHome()
                },
            )
            // The profile destination receives the host's upgrade, update, theme and logout
            // callbacks unchanged, together with the shared navigation helper.
            profileScreen(
                navController = navHostController,
                navigationHelper = helper,
                runUpgrades = runUpgrades,
                runUpdate = runUpdate,
                runModuleUpdate = runModuleUpdate,
                resetTheme = resetTheme,
                onAboutCLick = { about ->
                    if (about.id == "contactanos") {
                        // The about entry with id "contactanos" opens the contact form. Every
                        // other id opens the generic about screen, which receives the entry's
                        // title and id.
                        navHostController.navigateToContactScreen()
                    } else {
                        navHostController.navigateToAboutScreen(about.titulo, about.id)
                    }
                },
                onUSerLogOut = onUserLogOut,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            // This and most destinations below only report their bar configuration through
            // preLoad. None of them refreshes home data or starts a sync.
            changePassword(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            inviteScreen(
                navController = navHostController,
                analyticsTracks = tracks,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            contactScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            aboutScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            // Registered without a controller or a preLoad callback, so this call passes nothing
            // that would update the bar state.
            debugScreen()

            // The ATC, pharmacology, pathology and laboratory destinations take the controller
            // through named arguments, so each one navigates onward by itself.
            atcListScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            atcNextScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            paMedListScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            farmaScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            farmaNextScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            patologiasScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            laboratoriosScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            laboratoriosDetailScreen(
                navController = navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            // The calculator destinations pass the controller by position. All six share the same
            // preLoad that only updates the bar state.
            calculadorasScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            calculadorasSearchScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            calculadorasCategories(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            calculadorasCategoryDetailScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            calculadorasDetailScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            calculadorasDetailInfoScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            centrosScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )

            // Here the preLoad callback is passed by position instead of by name.
            notisScreen(navHostController, {
                viewmodel.updateTopBarState(it)
            })

            lecturasScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            docAlertsScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )

            docAlertDetailScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )

            retosScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            retoDetailScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )
            retoAliasDetailScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )

            // This is the only destination in this group registered without the navigation
            // controller. It receives only the preLoad callback.
            challengeImageZoomScreen(
                preLoad = {
                    viewmodel.updateTopBarState(it)
                },
            )

            // The three fiche destinations resolve in-content links through helper.linkResolution,
            // so link handling is shared with the search result actions above.
            fichaMedicaScreen(
                navHostController,
                resolveUrl = {
                    helper.linkResolution(it)
                },
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            fichaPaScreen(
                navHostController,
                resolveUrl = {
                    helper.linkResolution(it)
                },
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )

            fichaCombinacionScreen(
                navHostController,
                resolveUrl = {
                    helper.linkResolution(it)
                },
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )

            presentacionesScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )

            notaScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )

            listaMedicamentosPAScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            listaMedicamentosCombScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            epigrafeAdvertenciasScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            epigrafePosologiaScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            epigrafeDefaultScreen(
                navHostController,
                preLoad = {
                    viewmodel.updateTopBarState(it)
                }
            )
            // onSearch opens the interaction search. Tapping an interaction passes its interaccion
            // value to the detail route, and the onComposing callback plays the role that preLoad
            // plays elsewhere.
            homeInteracciones(
                navHostController,
                onSearch = {
                    navHostController.navigateToSearch()
                },
                onBack = {},
                onInteraccion = {
                    navHostController.navigateToDetalleInteraccion(it.interaccion)
                },
                onComposing = {
                    viewmodel.updateTopBarState(it)
                }
            )

            // Choosing a result and pressing back both just pop the search off the stack,
            // returning to the screen that opened it.
            searchInteracciones(
                onItemClick = {
                    navHostController.popBackStack()
                },
                onBack = {
                    navHostController.popBackStack()
                },
                onComposing = {
                    viewmodel.updateTopBarState(it)
                },
            )
            // The two interaction detail destinations receive only the composing callback. They
            // are given no navigation callbacks here.
            detalleInteracciones(
                onComposing = {
                    viewmodel.updateTopBarState(it)
                },
            )
            detalleMedicamentoInteraccion(
                onComposing = {
                    viewmodel.updateTopBarState(it)
                },
            )
        }
    }
    // Receives the same controller that the NavHost above uses, so links it acts on land in this
    // navigation graph.
    IntentLinkListenerEffect(navHostController)

    // The flag is file-level state that the toolbar's bookmark icon sets to true. Dismissing the
    // dialog sets it back to false, which removes the dialog on the next recomposition.
    if (showBookmarkDialg) {
        BookmarksScreen(navController = navHostController,
            onDismiss = {
                showBookmarkDialg = false
            })
    }
}

/**
 * The bars are driven entirely by appState. hideBars removes everything, showToolbar chooses
 * between the Material top bar and GenericToolbar, and both routes share the same back-press
 * filter.
 */
@Composable
fun AppToolbar(
    navController: NavController,
    appState: AppState,
    notificacionesViewModel: NotificacionesViewModel = koinInject(),
    viewmodel: HomeViewModel = koinViewModel(),
) {

    // Collects the notifications state only to read hasUnread, which controls the dot drawn over
    // the bell icon.
    val state by notificacionesViewModel.viewState.collectAsStateWithLifecycle(
    )

    // Requests the notifications flow once, passing "0", when the toolbar enters composition.
    LaunchedEffect(Unit) {
        notificacionesViewModel.getNotificacionesFlow("0")
    }
    // Captured on every recomposition, so onBack can measure how long ago this toolbar was last
    // composed.
    val currentTime = System.currentTimeMillis()
    // rememberSaveable keeps the last accepted press time across configuration changes. The
    // initial 0 lets the very first press pass the throttle check.
    val lastBackPressedAt = rememberSaveable { mutableLongStateOf(0L) }

    // Back presses are ignored for stale screens and throttled to 500 ms
    fun onBack() {
        // The view model's live uuid differs from the uuid of the appState this toolbar was drawn
        // with when a newer screen has already pushed its state. A press on the older toolbar is
        // then dropped.
        if (viewmodel.viewState.value.uuid != appState.uuid) {
            LogFendalor.d(
                "AppToolbar",
                "onBack: Ignoring back press due to not matching AppState uuids, probably we tried to press back on an old screen while the new is still rendering"
            )
        } else if (System.currentTimeMillis() - currentTime < 500L) {
            // Rejects presses within 500 ms of the last recomposition. For example, a composition
            // at t = 1000 ms and a tap at 1300 ms gives 300, which is below 500, so the press is
            // dropped, while a tap at 1600 ms passes this check.
            LogFendalor.d(
                "AppToolbar",
                "onBack: Ignoring back press due to it being too new, it could break the navigation and/or the appState",
            )
        } else if (System.currentTimeMillis() - lastBackPressedAt.longValue < 500L) {
            // Rejects presses within 500 ms of the last accepted one. For example, after a press
            // accepted at 2000 ms, a second tap at 2300 ms is dropped, and one at 2600 ms goes
            // through.
            LogFendalor.d(
                "AppToolbar",
                "onBack: Ignoring back press due to throttle",
            )
        } else {
            // Recorded before navigating, so a repeated tap during the pop is already covered by
            // the throttle.
            lastBackPressedAt.longValue = System.currentTimeMillis()
            LogFendalor.d("AppToolbar", "onBack correctly")
            if (appState.customBack != null) {
                // A screen can take over back handling with customBack. Returning true means it
                // handled the press, while false falls back to the normal pop.
                if (!appState.customBack?.invoke()!!) {
                    navController.popBackStack()
                }
            } else {
                navController.popBackStack()
            }
        }
    }
    // hideBars takes precedence over every other flag, and neither toolbar variant is composed
    // while it is set.
    if (!appState.hideBars) {
        if (appState.showToolbar) {
            TopAppBar(
                title = {
                    if (!appState.showLogo) {
                        // The title text appears only when the logo is hidden, because the logo
                        // takes its place in the navigation icon slot.
                        Text(
                            appState.toolbarTile,
                            style = hightS.titleSmall.copy(
                                color = lightContentHigh
                            ),
                        )
                    }
                },
                modifier = Modifier
                    .animateContentSize(),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundBaseALt2,
                    actionIconContentColor = contentMid
                ),
                navigationIcon = {
                    if (appState.showLogo) {
                        // The logo takes precedence over the back arrow. A state with both
                        // showLogo and showBack set shows only the logo, with no back action.
                        Box(
                            contentAlignment = Alignment.BottomEnd,
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.logotipo_fendalor),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .zIndex(1f),
                            )
                        }
                    } else if (appState.showBack) {
                        // The arrow runs the same filtered onBack as GenericToolbar, not a plain
                        // pop.
                        Icon(
                            painter = painterResource(R.drawable.arrow_left),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .clickable(onClick = { onBack() }),
                        )
                    }
                },
                actions = {
                    if (appState.actions != null) {
                        // Screen-supplied actions replace the whole default menu. The bell,
                        // bookmark and avatar appear only when actions is null and showToolbarMenu
                        // is true.
                        appState.actions!!.invoke(this)
                    } else {
                        if (appState.showToolbarMenu) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(20.dp)
                            ) {
                                Box(
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_filled_bell),
                                        contentDescription = "",
                                        Modifier.clickable {
                                            // The bell opens the notifications screen. The dot is
                                            // layered in the same Box and aligned to its top-end
                                            // corner.
                                            navController.navigateToNotisScreen()
                                        },
                                        colorFilter = ColorFilter.tint(
                                            lightContentHigh,
                                        ),
                                    )
                                    if (state.hasUnread) {
                                        Image(
                                            painter = painterResource(id = R.drawable.dot),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .align(Alignment.TopEnd),
                                        )
                                    }

                                }

                                Image(
                                    painter = painterResource(id = R.drawable.ic_filled_bookmark),
                                    contentDescription = "",
                                    Modifier.clickable {
                                        // Writes the file-level flag that HomeScreen reads, which
                                        // is how the toolbar opens a dialog that HomeScreen draws.
                                        showBookmarkDialg = true
                                    }, colorFilter = ColorFilter.tint(
                                        lightContentHigh,
                                    )
                                )
                                // Coil loads userAvatar and shows a spinner while loading. On
                                // failure it shows a box filled with the toolbar color. Because
                                // the padding is applied before clip and clickable, only the 35 dp
                                // circle responds to taps.
                                SubcomposeAsyncImage(
                                    model = appState.userAvatar,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(end = 16.dp)
                                        .clip(CircleShape)
                                        .clickable {
                                            // The avatar is the entry point to the profile
                                            // destination.
                                            navController.navigateToProfile()
                                        }
                                        .size(35.dp),
                                    loading = {
                                        CircularProgressIndicator()
                                    },
                                    error = {
                                        Box(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .background(backgroundBaseALt2)
                                        )
                                    },
                                    contentScale = ContentScale.Crop,
                                )
                            }
                        }
                    }
                },
            )
        } else {

            // Used when showToolbar is false but the bars are not hidden. It receives the whole
            // appState and the same filtered back handler.
            GenericToolbar(appState, onBack = { onBack() })
        }
    }
}

/**
 * Module-level snapshot state rather than remembered state. It is not tied to any composition, is
 * shared by every HomeScreen and AppToolbar in the process, and is not restored after process
 * death.
 */
private var showBookmarkDialg by mutableStateOf(false)

@Composable
@PreviewLightDark
@PreviewScreenSizes
private fun AppToolbarPreview() {
    // Stacks three toolbar variants: a plain back-and-title bar, a bar whose custom actions
    // replace the default menu, and the logo bar with the notification, bookmark and avatar menu.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each preview gets its own rememberNavController, so navigation from one toolbar does not
        // affect the others.
        AppToolbar(
            rememberNavController(),
            appState = AppState(
                showBack = true,
                toolbarTile = "Some title",
                showToolbar = true,
                showToolbarMenu = false,
            )
        )
        AppToolbar(
            rememberNavController(),
            appState = AppState(
                showBack = true,
                toolbarTile = "Comprobador de interacciones",
                showToolbar = true,
                showToolbarMenu = false,
                actions = {
                    Icon(
                        painter = painterResource(R.drawable.ic_filled_bookmark),
                        contentDescription = "",
                    )
                },
            )
        )
        AppToolbar(
            rememberNavController(),
            appState = AppState(
                showBack = false,
                toolbarTile = "Mi consulta",
                showLogo = true,
                hideBars = false,
                showToolbar = true,
                showToolbarMenu = true,
                actions = null,
            )
        )
    }
}

@Composable
@Preview
private fun AppToolbarPreviewSmall() {
    // Reuses the same three variants under a single default preview configuration.
    AppToolbarPreview()
}
