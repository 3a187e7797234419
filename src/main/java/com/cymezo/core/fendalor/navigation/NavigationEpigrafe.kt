/*
 * Registers three Compose navigation destinations for medication heading screens, each paired with
 * a NavController helper that builds its route string. Each helper puts its values into a path
 * segment and query string that must match the route pattern of its paired destination. The
 * destination reads the typed arguments back from the back stack entry, passes them to its screen,
 * and forwards the screen's AppState callback to preLoad.
 */
package com.cymezo.core.fendalor.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.cymezo.core.fendalor.views.medicamentos.DefaultEpigrafeScreen
import com.cymezo.core.fendalor.views.medicamentos.EpigrafeAdvertenciaScreen
import com.cymezo.core.fendalor.views.medicamentos.EpigrafePosologiaScreen
import com.fendalor.uicomponents.AppState

/**
 * For example, id 7, title "Aviso" and isPa true give
 * "epigrafe_advertencia/7?title=Aviso&isPa=true". The title goes into the query string as is, so
 * the destination receives whatever text survives route parsing.
 */
fun NavController.navigateToEpigrafeAdvertencias(navOptions: NavOptions? = null, id: Int, title: String, isPa: Boolean) = this.navigate("epigrafe_advertencia/$id?title=$title&isPa=$isPa", navOptions)

fun NavGraphBuilder.epigrafeAdvertenciasScreen(navController: NavController, preLoad: (AppState) -> Unit) {
    composable(
        route = "epigrafe_advertencia/{id}?title={title}&isPa={isPa}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("title") { type = NavType.StringType },
            navArgument("isPa") { type = NavType.BoolType },
        ),
    ) { navBackStackEntry ->
        val id = navBackStackEntry.arguments!!.getInt("id")
        // The !! throws if title is absent, but the helper above always puts a title parameter
        // into the route.
        val title = navBackStackEntry.arguments!!.getString("title")!!
        // Bundle.getBoolean returns false when the key is missing, so an absent isPa reads as
        // false rather than failing.
        val isPa = navBackStackEntry.arguments!!.getBoolean("isPa")

        EpigrafeAdvertenciaScreen(id, title, isPa, onCompose = { preLoad(it) })
    }
}


/**
 * The signature lists medName first, but id becomes the path segment and medName a query value.
 * For example, medName "X", id 3, title "T", isPa false and epigrafe 2 give
 * "epigrafe_posologia/3?medName=X&title=T&isPa=false&epigrafe=2".
 */
fun NavController.navigateToEpigrafePosologia(navOptions: NavOptions? = null, medName: String, id: Int, title: String, isPa: Boolean, epigrafe: Int) = this.navigate("epigrafe_posologia/$id?medName=$medName&title=$title&isPa=$isPa&epigrafe=$epigrafe", navOptions)

fun NavGraphBuilder.epigrafePosologiaScreen(navController: NavController, preLoad: (AppState) -> Unit) {
    composable(
        route = "epigrafe_posologia/{id}?medName={medName}&title={title}&isPa={isPa}&epigrafe={epigrafe}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("medName") { type = NavType.StringType },
            navArgument("title") { type = NavType.StringType },
            navArgument("isPa") { type = NavType.BoolType },
            navArgument("epigrafe") { type = NavType.IntType },
        ),
    ) { navBackStackEntry ->
        val id = navBackStackEntry.arguments!!.getInt("id")
        val medName = navBackStackEntry.arguments!!.getString("medName")!!
        val title = navBackStackEntry.arguments!!.getString("title")!!
        val isPa = navBackStackEntry.arguments!!.getBoolean("isPa")
        val epigrafe = navBackStackEntry.arguments!!.getInt("epigrafe")

        // The screen takes medName before id, which is not the order of the route or of the
        // helper's parameters.
        EpigrafePosologiaScreen(medName, id, title, isPa, epigrafe = epigrafe, onCompose = { preLoad(it) })
    }
}


/**
 * medicineType is sent under the query key medicine_type, and the destination below reads it back
 * under that same name.
 */
fun NavController.navigateToEpigrafeDefault(navOptions: NavOptions? = null, id: Int, title: String, isPa: Boolean, epigrafe: Int, medicineType: Int, medName: String) = this.navigate("epigrafe_default/$id?medName=$medName&title=$title&isPa=$isPa&epigrafe=$epigrafe&medicine_type=$medicineType", navOptions)

fun NavGraphBuilder.epigrafeDefaultScreen(navController: NavController, preLoad: (AppState) -> Unit) {
    composable(
        route = "epigrafe_default/{id}?medName={medName}&title={title}&isPa={isPa}&epigrafe={epigrafe}&medicine_type={medicine_type}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("medName") { type = NavType.StringType },
            navArgument("title") { type = NavType.StringType },
            navArgument("isPa") { type = NavType.BoolType },
            navArgument("epigrafe") { type = NavType.IntType },
            navArgument("medicine_type") { type = NavType.IntType },
        ),
    ) { navBackStackEntry ->
        val id = navBackStackEntry.arguments!!.getInt("id")
        val medName = navBackStackEntry.arguments!!.getString("medName")!!
        val title = navBackStackEntry.arguments!!.getString("title")!!
        val isPa = navBackStackEntry.arguments!!.getBoolean("isPa")
        val epigrafe = navBackStackEntry.arguments!!.getInt("epigrafe")
        val medicineType = navBackStackEntry.arguments!!.getInt("medicine_type")

        // medicineType is passed by position after the named epigrafe argument. Kotlin accepts
        // this only because epigrafe sits in its own position, so reordering the screen's
        // parameters would break this call.
        DefaultEpigrafeScreen(medName, id, title, isPa, epigrafe = epigrafe, medicineType, onCompose = { preLoad(it) })
    }
}
