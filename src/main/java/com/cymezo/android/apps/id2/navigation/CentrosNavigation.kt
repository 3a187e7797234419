/*
 * Adds a "centros" destination to a navigation graph and lets callers navigate to it. The
 * destination shows CentrosConocimientoScreen and passes preLoad through as its onComposing
 * callback.
 */
package com.cymezo.android.apps.id2.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import com.cymezo.android.apps.id2.ui.appskcs.CentrosConocimientoScreen
import com.fendalor.uicomponents.AppState

const val CENTROS_ROUTE = "centros"

/**
 * A null navOptions navigates with the controller's default options.
 */
fun NavController.navigateToCentros(navOptions: NavOptions? = null) {
    this.navigate(CENTROS_ROUTE, navOptions = navOptions)
}

fun NavGraphBuilder.centrosScreen(navController: NavController, preLoad: (AppState) -> Unit) {
    composable(route = CENTROS_ROUTE) {
        CentrosConocimientoScreen(onComposing = preLoad)
    }
}
