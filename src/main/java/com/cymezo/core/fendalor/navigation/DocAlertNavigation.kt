/*
 * Wires the doc-alert list and detail screens into a Compose navigation graph. The navigate
 * helpers build route strings that the detail composable's argument pattern parses back, so the
 * two must agree.
 */
package com.cymezo.core.fendalor.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable

import com.cymezo.core.fendalor.views.docalerts.DocAlertDetailScreen
import com.cymezo.core.fendalor.views.docalerts.DocAlertScreen
import com.fendalor.uicomponents.AppState

/**
 * Defines the route of the docalertlist view
 */
const val DOCALERT_ROUTE = "docalert"

/**
 * Defines the route of the doccalertdetailview
 */
val docAlertIdArg = "docAlertId"
val fromHomeBoolStrArg = "fromHomeBoolStr"
/**
 * The names in braces must equal docAlertIdArg and fromHomeBoolStrArg, or the argument lookups
 * below find nothing.
 */
const val DOCALERT_DETAIL_ROUTE = "$DOCALERT_ROUTE/{docAlertId}?fromHome={fromHomeBoolStr}"

/**
 * Calls the navigation of the docalertlist view
 */
fun NavController.navigateToDocAlertsScreen(navOptions: NavOptions? = null){
    navigate(DOCALERT_ROUTE, navOptions)
}

/**
 * Defines the navigation details of the docalertlist view
 */
fun NavGraphBuilder.docAlertsScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
){
    composable(DOCALERT_ROUTE){
        DocAlertScreen(onComposing = preLoad, navController = navController)
    }
}

/**
 * Calls the navigation of the docalertdetailview
 */
fun NavController.navigateToDocAlertDetailScreen(
    navOptions: NavOptions? = null,
    docAlertId: Int,
    fromHome:Boolean = false
){
    // For example, id 7 with the defaults gives "docalert/7?fromHome=false".
    val route = "$DOCALERT_ROUTE/$docAlertId?fromHome=$fromHome"
    if (navOptions != null) {
        navigate(route, navOptions)
    } else {
        // With no caller options, restoreState is set so any saved state of this destination is
        // brought back.
        navigate(route){
            restoreState = true
        }
    }
}

fun NavGraphBuilder.docAlertDetailScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
){
    composable(
        route = DOCALERT_DETAIL_ROUTE,
        arguments = listOf(
            navArgument(docAlertIdArg){
                type = NavType.IntType
            },
            navArgument(fromHomeBoolStrArg){
                type = NavType.BoolType
                // With this default, a route that leaves out the fromHome query still matches and
                // reads as false.
                defaultValue = false
            }
        )
    )
    {
        // The id has no default, so every route to this screen must include it, and !! throws if
        // the arguments bundle is null.
        val docAlertId = it.arguments?.getInt(docAlertIdArg)!!
        val fromHome = it.arguments?.getBoolean(fromHomeBoolStrArg)!!
        DocAlertDetailScreen(docAlertId = docAlertId, fromHome = fromHome, onComposing = preLoad)
    }
}
