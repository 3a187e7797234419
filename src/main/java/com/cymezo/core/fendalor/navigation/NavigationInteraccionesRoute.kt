/*
 * Registers the interaction screens in a Compose navigation graph and provides NavController
 * helpers that build the route strings each destination expects. Each NavGraphBuilder extension
 * declares a route pattern with typed arguments, reads them back from the back stack entry and
 * passes them to its screen. Each navigate helper fills the same placeholders with concrete
 * values, so a pattern and its helper must change together. The home screen's disclaimer callback
 * goes straight to the drug-detail destination, so that destination has to be registered in the
 * same graph.
 */
package com.cymezo.core.fendalor.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.views.interacciones.InteraccionesBuscadorScreen
import com.cymezo.core.fendalor.views.interacciones.InteraccionesDetalleScreen
import com.cymezo.core.fendalor.views.interacciones.InteraccionesHomeScreen
import com.cymezo.core.fendalor.views.interacciones.MedicamentoEpigrafeInteraccionScreen
import com.fendalor.uicomponents.AppState

val interaccionIdArg = "id"

val interaccionIsMedicamentoArg = "isMedicamento"

const val INTERACCIONES_OPEN_FROM_DRUG = "open_from_drug_detail"

const val interaccionesRoute = "interacciones?fromDrug={fromDrug}"

const val interaccionesDetalle = "interacciones/detail/{id}"

const val interaccionesMedicamentoDetalle = "interacciones/medicamento/detail/{id}/{isMedicamento}"

const val interaccionesBuscador = "interacciones/search"

fun NavController.navigateToInteracciones(navOptions: NavOptions? = null, fromDrugScreen: Boolean = false) {
    // The boolean is written as text into the query, for example fromDrugScreen = true gives
    // "interacciones?fromDrug=true". This matches the fromDrug BoolType argument declared for
    // interaccionesRoute.
    navigate("interacciones?fromDrug=$fromDrugScreen", navOptions)
}

fun NavGraphBuilder.homeInteracciones(
    navController: NavHostController,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    onInteraccion: (LocalInteraccionResultado) -> Unit,
    onComposing: (AppState) -> Unit = { }
) {
    composable(
        route = interaccionesRoute,
        arguments = listOf(navArgument("fromDrug") { type = NavType.BoolType })
    ) { entry ->
        val fromDrugInteractions = entry.arguments!!.getBoolean("fromDrug")
        InteraccionesHomeScreen(
            openFromDrugDetail = fromDrugInteractions,
            onSearch = onSearch,
            onBack = onBack,
            onInteraccion = onInteraccion,
            onDisclaimer = { navController.navigateToDetalleMedicamentoInteraccion(it) },
            onComposing = onComposing
        )
    }
}

fun NavGraphBuilder.searchInteracciones(onBack: () -> Unit, onItemClick: () -> Unit, onComposing: (AppState) -> Unit = { }) {
    composable(
        route = interaccionesBuscador
    ) {
        InteraccionesBuscadorScreen(onBack = onBack, onItemClick = onItemClick, onComposing = onComposing)
    }
}

fun NavController.navigateToSearch(navOptions: NavOptions? = null) {
    navigate(interaccionesBuscador, navOptions)
}

fun NavGraphBuilder.detalleInteracciones(onComposing: (AppState) -> Unit = { }) {
    composable(
        route = interaccionesDetalle,
        arguments = listOf(navArgument(interaccionIdArg) { type = NavType.IntType }),
    ) { entry ->
        val interaccionID = entry.arguments!!.getInt(interaccionIdArg)
        InteraccionesDetalleScreen(id = interaccionID, onComposing = onComposing)
    }
}

fun NavController.navigateToDetalleInteraccion(interaccionID: Int, navOptions: NavOptions? = null) {
    // Builds the concrete path for interaccionesDetalle, for example id 42 gives
    // "interacciones/detail/42".
    this.navigate("interacciones/detail/${interaccionID}", navOptions)
}

fun NavGraphBuilder.detalleMedicamentoInteraccion(onComposing: (AppState) -> Unit = { }) {
    composable(
        route = interaccionesMedicamentoDetalle,
        arguments = listOf(
            navArgument(interaccionIdArg) { type = NavType.IntType },
            navArgument(interaccionIsMedicamentoArg) { type = NavType.BoolType },
        ),
    ) { entry ->
        val idVinculante = entry.arguments!!.getInt(interaccionIdArg)
        // Both values come from path segments in fixed order, id first and then the boolean, as
        // laid out in interaccionesMedicamentoDetalle.
        val esMedicamento = entry.arguments!!.getBoolean(interaccionIsMedicamentoArg)
        MedicamentoEpigrafeInteraccionScreen(id = idVinculante, isMedicamento = esMedicamento, onComposing = onComposing)
    }
}

/**
 * Example: idVinculante 7 with idMedicamento 0 gives "interacciones/medicamento/detail/7/false",
 * and idMedicamento 3 would give ".../7/true".
 */
fun NavController.navigateToDetalleMedicamentoInteraccion(localInteraccion: LocalInteraccion, navOptions: NavOptions? = null) {
    // The second path segment tells whether the linked entry is a drug (positive drug id)
    this.navigate(
        "interacciones/medicamento/detail/${localInteraccion.idVinculante}/${localInteraccion.idMedicamento>0}",
        navOptions
    )
}
