/*
 * Registers four Compose destinations (profile, password, invite and debug) in a navigation graph.
 * Each is keyed by a route string constant and paired with a NavController extension that
 * navigates to it. The profile destination passes its callbacks straight into ProfileScreen and
 * wires its password and debug actions to the other navigation helpers. The builder functions must
 * run inside the graph before any navigate call targets their routes.
 */
package com.cymezo.core.fendalor.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.domain.profile.ModuleVersions
import com.cymezo.core.fendalor.model.entities.about.ItemLegal
import com.cymezo.core.fendalor.views.config.DebugScreen
import com.cymezo.core.fendalor.views.config.ProfileScreen
import com.cymezo.core.fendalor.views.perfil.CambiarCOntrasenaScreen
import com.cymezo.core.fendalor.views.perfil.CompartirScreen
import com.fendalor.uicomponents.AppState

const val PROFILE_ROUTE = "profile"

/**
 * A null navOptions navigates with default options, so each call pushes another profile entry
 * unless the caller sets single-top behaviour.
 */
fun NavController.navigateToProfile(navOptions: NavOptions? = null) {
    this.navigate(PROFILE_ROUTE, navOptions)
}

/**
 * Only preLoad has no default and must be supplied; every other callback defaults to a no-op.
 */
fun NavGraphBuilder.profileScreen(
    navigationHelper: INavigationHelper,
    navController: NavController,
    runUpgrades: ((List<HashMap<String,String>>) -> Unit) = {},
    runUpdate: ((HashMap<String,String>) -> Unit) = {},
    runModuleUpdate: (ModuleVersions) -> Unit = {},
    resetTheme:() -> Unit = {},
    onAboutCLick: (ItemLegal) -> Unit = {},
    onUSerLogOut:() -> Unit = {},
    preLoad: (AppState) -> Unit,
) {
    // The password and debug callbacks navigate to routes added by changePassword and
    // debugScreen. Those must be registered in the same graph, or navigate throws for an unknown
    // route.
    composable(route = PROFILE_ROUTE) {
        ProfileScreen(onCompose = preLoad,
            onLogOut = onUSerLogOut,
            onSqlHotfixes = runUpgrades,
            onDbUpdate = runUpdate,
            onModuleClick = runModuleUpdate,
            onLegalClick = onAboutCLick,
            onDebugScreen = { navController.navigateToDebugScreen() },
            onThemeUpdate = resetTheme,
            onChangePassword = { navController.navigateToPassword() }
        )
    }
}

const val PASSWORD_ROUTE = "password"

fun NavController.navigateToPassword(navOptions: NavOptions? = null){
    this.navigate(PASSWORD_ROUTE, navOptions)
}

fun NavGraphBuilder.changePassword(
    navController: NavController,
    preLoad: (AppState) -> Unit = {}
){
    composable(PASSWORD_ROUTE) {
        // Cancel pops the back stack, returning to whichever destination lies below the password
        // screen.
        CambiarCOntrasenaScreen(preLoad, onCancel = { navController.popBackStack() })
    }
}

const val INVITE_ROUTE = "invite"

fun NavController.navigateToInvite(navOptions: NavOptions? = null) {
    this.navigate(INVITE_ROUTE, navOptions)
}

fun NavGraphBuilder.inviteScreen(
    navController: NavController,
    analyticsTracks: AnalyticsTracks,
    preLoad: (AppState) -> Unit = {}
) {
    composable(INVITE_ROUTE) {
        // The screen gets analytics tracking but no navigation callback from here.
        CompartirScreen(preLoad, analyticsTracks = analyticsTracks)
    }
}

const val DEBUG_ROUTE = "debug"
/**
 * Unlike the other helpers, this one takes no NavOptions, so it always uses default options.
 */
fun NavController.navigateToDebugScreen() {
    this.navigate(DEBUG_ROUTE)
}

fun NavGraphBuilder.debugScreen() {
    composable(route = DEBUG_ROUTE) {
        DebugScreen()
    }
}
